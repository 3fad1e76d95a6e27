package IxdaFen;

public class DynamoConnection extends DriverConnection {
    public String getCatalog() {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public String getSchema() {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public TableInfo getTableInfo(String catalog, String schema, String table) throws DriverException {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public TableNode getTableNode(String catalog, String schema, String name) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }
}
