package IxdaFen;

class NodeIdentity {
    static String getNodeId() {
        throw new UnsupportedOperationException("issue ProductInfo");
    }
}
