package IxdaFen;

/**
 * A component that data reaches through receive, and whose properties are read and written by
 * name through processProperty.
 */
public abstract class ComponentBase {
    private String contentType = "";

    public ComponentBase(Object owner, Object root) {
    }

    public void reset() {
        contentType = "";
    }

    /**
     * Hands data to the component: remembers its content type and calls onDataReceived.
     */
    public void receive(String data, String contentType) throws ComponentException {
        this.contentType = (contentType == null ? "" : contentType);
        TextValue value = new TextValue();
        value.set(data);
        onDataReceived(value);
    }

    public String getProperty(String name) throws ComponentException {
        return processProperty(new PropertyRequest(name, true, null));
    }

    public void setProperty(String name, String value) throws ComponentException {
        processProperty(new PropertyRequest(name, false, value));
    }

    /**
     * Subclasses answer the names they know and pass the rest here.
     */
    protected String processProperty(PropertyRequest request) throws ComponentException {
        throw new ComponentException("Unknown property: " + request.getName());
    }

    protected String getContentType() {
        return contentType;
    }

    protected abstract void onDataReceived(TextValue data);

    protected int compareIgnoreCase(String a, String b) {
        return a.compareToIgnoreCase(b);
    }
}
