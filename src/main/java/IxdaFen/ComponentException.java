package IxdaFen;

public class ComponentException extends Exception {
    public ComponentException(String message) {
        super(message);
    }
}
