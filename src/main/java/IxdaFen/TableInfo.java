package IxdaFen;

import java.util.List;

class TableInfo {
    public int getColumnCount() {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public String getColumnName(int index) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public String getColumnProperty(int index, String key) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public Column getColumn(int index) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public List<Column> getColumns() {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public int findColumn(String name, String table) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }
}
