package IxdaFen;

class RequestSender {
    public RequestSender(DynamoRequest request, CharInputHandler handler) {
    }

    public void setBody(String body) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public void send(String method) throws DriverException {
        throw new UnsupportedOperationException("issue DynamoDB");
    }
}
