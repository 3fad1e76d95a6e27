package IxdaFen;

/**
 * A get or set of one property. The name may carry an index as in "XChildName[2]"; the index is
 * taken as written (from 0) and is -1 when there is none.
 */
public class PropertyRequest {
    private final String name;
    private final int index;
    private final boolean get;
    private final String value;

    public PropertyRequest(String name, boolean get, String value) {
        int open = name.indexOf('[');
        this.name = (open < 0 ? name : name.substring(0, open));
        this.index = (open < 0 ? -1 : Integer.parseInt(name.substring(open + 1, name.indexOf(']', open)).trim()));
        this.get = get;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public boolean is(String name) {
        return this.name.equalsIgnoreCase(name);
    }

    public boolean isGet() {
        return get;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    public boolean getBoolean() {
        return Boolean.parseBoolean(value);
    }
}
