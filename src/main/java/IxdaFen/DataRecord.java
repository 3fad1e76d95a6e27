package IxdaFen;

import java.util.LinkedHashMap;

/**
 * One record of named string values: a row a RecordWriter writes, or a response element whose
 * names are dotted paths such as Error.Message.
 */
public class DataRecord {
    private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    /**
     * Starts a new record; the names and values are dropped when clearValues is true.
     */
    public void reset(boolean clearValues) {
        if (clearValues) {
            values.clear();
        }
    }

    public String getValue(String name) {
        return values.get(name);
    }

    public void setValue(String name, String value) {
        values.put(name, value);
    }
}
