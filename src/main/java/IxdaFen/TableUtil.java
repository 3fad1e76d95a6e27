package IxdaFen;

import java.util.Hashtable;

class TableUtil {
    static void put(Hashtable table, Object key, Object value) { throw new UnsupportedOperationException("issue DNS"); }

    static Object get(Hashtable table, Object key) { throw new UnsupportedOperationException("issue DNS"); }
}
