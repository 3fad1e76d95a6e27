package IxdaFen;

class JsonTokenizer {
    public JsonTokenizer(JsonEventHandler handler) {
    }

    public void setBuildDom(boolean buildDom) {
        throw new UnsupportedOperationException("issue JSON");
    }

    public void config(String setting) {
        throw new UnsupportedOperationException("issue JSON");
    }

    public void setInputText(String text) {
        throw new UnsupportedOperationException("issue JSON");
    }

    public void parse() throws Exception {
        throw new UnsupportedOperationException("issue JSON");
    }

    public void input(char[] chars, int offset, int count) throws Exception {
        throw new UnsupportedOperationException("issue JSON");
    }

    public void reset() {
        throw new UnsupportedOperationException("issue JSON");
    }

    public int getValueType() {
        throw new UnsupportedOperationException("issue JSON");
    }
}
