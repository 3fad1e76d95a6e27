package IxdaFen;

import java.util.Hashtable;

/**
 * A column: its name, its java.sql.Types type and named properties such as other:fullpath.
 */
public class Column {
    private final String name;
    private final int type;
    private final Hashtable<String, String> properties = new Hashtable<String, String>();

    public Column(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }
}
