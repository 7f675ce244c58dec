/*
 * Collects parameters in an insertion-ordered map and joins them into a URL-encoded query string.
 * Keys and values are encoded as UTF-8 form data, and a null value becomes the text "null".
 * Putting a key a second time replaces its value but keeps its first position.
 */
package params;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a query string, key=value pairs joined by '&', in the order they were put.
 */
public final class ParamBuilder {

    public final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Takes the value first and the key second; for example, append("1", "page") adds page=1.
     */
    public ParamBuilder append(String value, String key) {
        params.put(key, value);
        return this;
    }

    public String build() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // An ampersand goes before every pair but the first, so an empty map builds "".
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
