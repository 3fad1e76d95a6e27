package IxdaFen;

class PathResolver {
    public PathResolver(TableNode table, char separator) {
    }

    public PathResolver resolve(String path) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public String getPath() {
        throw new UnsupportedOperationException("issue DynamoDB");
    }
}
