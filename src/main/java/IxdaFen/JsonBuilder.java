package IxdaFen;

class JsonBuilder {
    public void setFormatted(boolean formatted) {
        throw new UnsupportedOperationException("issue JSON");
    }

    public void put(String path, String value, int type) {
        throw new UnsupportedOperationException("issue JSON");
    }

    @Override
    public String toString() {
        throw new UnsupportedOperationException("issue JSON");
    }
}
