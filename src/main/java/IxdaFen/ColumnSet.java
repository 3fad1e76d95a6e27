/*
 * Holds Column objects in a public list, in insertion order.
 */
package IxdaFen;

import java.util.ArrayList;
import java.util.List;

class ColumnSet {
    public final List<Column> columns = new ArrayList<Column>();
}
