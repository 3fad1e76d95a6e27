package IxdaFen;

/**
 * One record of named string values: a row a RecordWriter writes, or a response element.
 */
public class DataRecord {
    public void reset(boolean clearValues) {
        throw new UnsupportedOperationException("issue JSON");
    }

    public String getValue(String name) {
        throw new UnsupportedOperationException("issue JSON");
    }
}
