package IxdaFen;

import java.util.List;

/**
 * A table's columns, keys first, as DescribeTable and the row scan found them.
 */
class TableInfo extends ColumnSet {
    private final String name;

    public TableInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int index) {
        return columns.get(index).getName();
    }

    public String getColumnProperty(int index, String key) {
        return columns.get(index).getProperty(key);
    }

    public Column getColumn(int index) {
        return columns.get(index);
    }

    public List<Column> getColumns() {
        return columns;
    }

    /**
     * The index of the column, ignoring case, or -1; a table name other than this table's finds
     * nothing, null means this table.
     */
    public int findColumn(String name, String table) {
        if (table != null && !table.equalsIgnoreCase(this.name)) {
            return -1;
        }
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }
}
