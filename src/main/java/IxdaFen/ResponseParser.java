package IxdaFen;

class ResponseParser implements CharInputHandler {
    public ResponseParser(ExecutionContext context) {
    }

    public void setCallback(BatchCallback callback) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public void setItemPath(String path) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    @Override
    public void startInput() {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    @Override
    public void writeAll(char[] chars) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    @Override
    public void write(char[] chars, int start, int length) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    @Override
    public void endInput() {
        throw new UnsupportedOperationException("issue DynamoDB");
    }
}
