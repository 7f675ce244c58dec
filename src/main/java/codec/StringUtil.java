package codec;

public final class StringUtil {

    private StringUtil() {
    }

    /** Hands its argument back unchanged: it decodes nothing. */
    public static String decode(String s) {
        return s;
    }
}
