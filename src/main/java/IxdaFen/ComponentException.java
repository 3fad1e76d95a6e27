package IxdaFen;

/**
 * Unchecked, so that a parse error passes through onDataReceived to the caller that gave the data.
 */
public class ComponentException extends RuntimeException {
    public ComponentException(String message) {
        super(message);
    }
}
