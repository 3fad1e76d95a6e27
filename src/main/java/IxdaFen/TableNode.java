package IxdaFen;

class TableNode {
    public String getPart(int index) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }
}
