package IxdaFen;

/**
 * One child element as getChildren lists it: its name and its text.
 */
public class XmlElement {
    private final String name;
    private final String xtext;

    XmlElement(String name, String xtext) {
        this.name = name;
        this.xtext = xtext;
    }

    public String getName() {
        return name;
    }

    public String getXText() {
        return xtext;
    }
}
