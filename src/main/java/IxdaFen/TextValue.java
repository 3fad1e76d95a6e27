package IxdaFen;

/**
 * A reusable text holder; never null.
 */
public class TextValue {
    private String value = "";

    public void clear() {
        value = "";
    }

    public void set(String value) {
        this.value = (value == null ? "" : value);
    }

    /**
     * True when the text, up to any ';' parameters (as in a content type), equals pattern ignoring
     * case.
     */
    public boolean matches(String pattern) {
        int semi = value.indexOf(';');
        return (semi < 0 ? value : value.substring(0, semi)).trim().equalsIgnoreCase(pattern);
    }

    public int length() {
        return value.length();
    }

    public String getValue() {
        return value;
    }

    /**
     * Empty text counts as 0.
     */
    public int toInt() {
        return value.isBlank() ? 0 : Integer.parseInt(value.trim());
    }

    public long toLong() {
        return value.isBlank() ? 0 : Long.parseLong(value.trim());
    }
}
