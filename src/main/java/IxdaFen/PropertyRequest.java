package IxdaFen;

public class PropertyRequest {
    public boolean is(String name) {
        throw new UnsupportedOperationException("issue XML");
    }

    public boolean isGet() {
        throw new UnsupportedOperationException("issue XML");
    }

    public int getIndex() {
        throw new UnsupportedOperationException("issue XML");
    }

    public String getValue() {
        throw new UnsupportedOperationException("issue XML");
    }

    public boolean getBoolean() {
        throw new UnsupportedOperationException("issue XML");
    }
}
