package IxdaFen;

class DynamoSupport {
    static DynamoRequest createRequest(DynamoConnection connection) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    static String getEndpoint(DynamoConnection connection) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    static void signRequest(DynamoRequest request, DynamoConnection connection, String method, String body, String action) throws DriverException {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    static char getSeparator(DynamoConnection connection) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    static Query parseQuery(String sql) throws DriverException {
        throw new UnsupportedOperationException("issue SQL");
    }

    static void prepareQuery(DynamoConnection connection, TableInfo table, Query query) throws DriverException {
        throw new UnsupportedOperationException("issue SQL");
    }

    static String toStatement(Query query, TableInfo table) throws DriverException {
        throw new UnsupportedOperationException("issue SQL");
    }
}
