package IxdaFen;

public class XmlElement {
    public String getName() {
        throw new UnsupportedOperationException("issue XML");
    }

    public String getXText() {
        throw new UnsupportedOperationException("issue XML");
    }
}
