package IxdaFen;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * One record's values as JsonParser buffers them: names, values and value types paired by
 * position, and the parameters the parser was given, which clear() keeps.
 */
class RecordBuffer {
    private final List<String> names = new ArrayList<String>();
    private final List<String> values = new ArrayList<String>();
    private final List<Integer> types = new ArrayList<Integer>();
    private Hashtable parameters = new Hashtable();

    public void setParameters(Hashtable parameters) {
        this.parameters = parameters;
    }

    public Hashtable getParameters() {
        return parameters;
    }

    public void addName(String name) {
        names.add(name);
    }

    public void addValue(String value) {
        values.add(value);
    }

    public void addType(int type) {
        types.add(type);
    }

    public List getNames() {
        return names;
    }

    public List getValues() {
        return values;
    }

    public List getTypes() {
        return types;
    }

    public void clear() {
        names.clear();
        values.clear();
        types.clear();
    }
}
