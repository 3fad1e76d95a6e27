package IxdaFen;

import java.util.Hashtable;
import java.util.List;

class RecordBuffer {
    public void setParameters(Hashtable parameters) {
        throw new UnsupportedOperationException("issue JSON");
    }

    public void addName(String name) {
        throw new UnsupportedOperationException("issue JSON");
    }

    public void addValue(String value) {
        throw new UnsupportedOperationException("issue JSON");
    }

    public void addType(int type) {
        throw new UnsupportedOperationException("issue JSON");
    }

    public List getNames() {
        throw new UnsupportedOperationException("issue JSON");
    }

    public List getValues() {
        throw new UnsupportedOperationException("issue JSON");
    }

    public void clear() {
        throw new UnsupportedOperationException("issue JSON");
    }
}
