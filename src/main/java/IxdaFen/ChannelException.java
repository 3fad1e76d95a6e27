package IxdaFen;

/**
 * A channel error with its code; unchecked.
 */
class ChannelException extends RuntimeException {
    private final int code;

    public ChannelException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
