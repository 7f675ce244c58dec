package text;

public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
