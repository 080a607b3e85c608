// Small working replacement for the chat view library co.intentservice.chatui, which is not served here.
package co.intentservice.chatui.models;

public class ChatMessage {
    public enum Type {
        SENT, RECEIVED
    }

    private final String message;
    private final long timestamp;
    private final Type type;

    public ChatMessage(String message, long timestamp, Type type) {
        this.message = message;
        this.timestamp = timestamp;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public Type getType() {
        return type;
    }
}
