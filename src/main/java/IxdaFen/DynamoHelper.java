package IxdaFen;

class DynamoHelper {
    static TableInfo getTableInfo(DynamoConnection connection, String table) throws DriverException {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    static int resolveType(int type, int defaultType) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }
}
