package IxdaFen;

public abstract class ComponentBase {
    public ComponentBase(Object owner, Object root) {
    }

    public void reset() {
        throw new UnsupportedOperationException("issue XML");
    }

    protected String processProperty(PropertyRequest request) throws ComponentException {
        throw new UnsupportedOperationException("issue XML");
    }

    protected String getContentType() {
        throw new UnsupportedOperationException("issue XML");
    }

    protected abstract void onDataReceived(TextValue data);

    protected int compareIgnoreCase(String a, String b) {
        throw new UnsupportedOperationException("issue XML");
    }
}
