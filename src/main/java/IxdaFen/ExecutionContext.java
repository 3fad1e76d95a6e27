package IxdaFen;

import java.util.Hashtable;

/**
 * What a statement runs with: named values (the connection, the query) and the response record
 * being read.
 */
class ExecutionContext implements EvaluationContext {
    private final Hashtable<String, Object> values = new Hashtable<String, Object>();
    private final DataRecord response = new DataRecord();

    @Override
    public Object get(String name) {
        return values.get(name);
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public DataRecord getResponse() {
        return response;
    }
}
