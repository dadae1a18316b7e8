package com.norvavel.ule.basenet.exception;

/**
 * A failed request in one shape: a server code such as "0023", an HTTP status, or one of the
 * types below. Unchecked, so the reply converter can raise it as it reads a body.
 */
public class ResponseThrowable extends RuntimeException {

    /**
     * No answer came: no connection, time-out, or the connection broke off.
     */
    public static final String TYPE_NETWORK = "NETWORK";
    /**
     * An answer came but could not be read as the expected model.
     */
    public static final String TYPE_PARSE = "PARSE";
    public static final String TYPE_UNKNOWN = "UNKNOWN";

    private final String type;

    public ResponseThrowable(String type, String message) {
        super(message);
        this.type = type;
    }

    public ResponseThrowable(String type, Throwable cause) {
        super(cause.getMessage(), cause);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
