package IxdaFen;

class JsonValueType {
    static int typeOf(String descriptor) {
        throw new UnsupportedOperationException("issue JSON");
    }
}
