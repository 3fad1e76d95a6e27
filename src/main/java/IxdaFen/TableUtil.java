/*
 * Raw Hashtable put and get, with the unchecked warning suppressed in one place.
 */
package IxdaFen;

import java.util.Hashtable;

class TableUtil {
    @SuppressWarnings("unchecked")
    static void put(Hashtable table, Object key, Object value) {
        table.put(key, value);
    }

    static Object get(Hashtable table, Object key) {
        return table.get(key);
    }
}
