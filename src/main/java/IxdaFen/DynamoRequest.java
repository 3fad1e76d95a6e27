package IxdaFen;

class DynamoRequest {
    public void setUrl(String url) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }
}
