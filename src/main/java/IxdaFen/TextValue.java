package IxdaFen;

public class TextValue {
    public void clear() {
        throw new UnsupportedOperationException("issue XML");
    }

    public void set(String value) {
        throw new UnsupportedOperationException("issue XML");
    }

    public boolean matches(String pattern) {
        throw new UnsupportedOperationException("issue XML");
    }

    public int length() {
        throw new UnsupportedOperationException("issue XML");
    }

    public String getValue() {
        throw new UnsupportedOperationException("issue XML");
    }

    public int toInt() {
        throw new UnsupportedOperationException("issue XML");
    }

    public long toLong() {
        throw new UnsupportedOperationException("issue XML");
    }
}
