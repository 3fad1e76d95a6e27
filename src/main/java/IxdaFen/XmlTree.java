package IxdaFen;

import java.io.StringReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A DOM of one XML document and a current element chosen by an XPath of steps "name", "name[i]"
 * and "[i]" (the i-th child element, from 1), e.g. "/a/[2]/b". The getters read the current
 * element; before any document they answer empty.
 */
class XmlTree {
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:.-]+)\\s*=\\s*\"([^\"]*)\"");
    private Document document;
    private Element current;
    private String xpath = "";
    private String input = "";
    private boolean preserveWhitespace = true;

    public XmlTree(Object owner, Object root) {
    }

    public Vector getChildren() {
        Vector<XmlElement> children = new Vector<XmlElement>();
        for (Node n = (current == null ? null : current.getFirstChild()); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                children.add(new XmlElement(n.getNodeName(), text(n)));
            }
        }
        return children;
    }

    public int getChildCount() {
        return getChildren().size();
    }

    public String getElement() {
        return current == null ? "" : current.getNodeName();
    }

    public String getParent() {
        return current != null && current.getParentNode() instanceof Element ? current.getParentNode().getNodeName() : "";
    }

    public String getXPath() {
        return xpath;
    }

    public void setXPath(String path) {
        if (!trySetXPath(path)) {
            throw new ComponentException("XPath not found: " + path);
        }
    }

    /**
     * Moves to path and returns true, or returns false and stays where it was.
     */
    public boolean trySetXPath(String path) {
        Element found = find(path, false);
        if (found == null) {
            return false;
        }
        current = found;
        xpath = path;
        return true;
    }

    public boolean hasXPath(String path) {
        return find(path, false) != null;
    }

    /**
     * The current element as XML text.
     */
    public String getSubTree() {
        if (current == null) {
            return "";
        }
        LSSerializer writer = ((DOMImplementationLS)document.getImplementation()).createLSSerializer();
        writer.getDomConfig().setParameter("xml-declaration", false);
        return writer.writeToString(current);
    }

    public String getText() {
        return current == null ? "" : text(current);
    }

    public String getAttribute(String name) {
        return current == null ? "" : current.getAttribute(name);
    }

    public void reset() {
        document = null;
        current = null;
        xpath = "";
        input = "";
    }

    /**
     * The tree always builds a DOM.
     */
    public void setBuildDom(boolean buildDom) {
    }

    /**
     * Takes "Name=Value"; PreserveWhitespace=false trims the text the getters return. Other
     * settings are accepted and have no effect.
     */
    public void config(String setting) {
        int eq = setting.indexOf('=');
        if (setting.substring(0, eq).trim().equalsIgnoreCase("PreserveWhitespace")) {
            preserveWhitespace = Boolean.parseBoolean(setting.substring(eq + 1).trim());
        }
    }

    public void setInput(String text) {
        input = text;
    }

    /**
     * Parses the input; the current element becomes the document element.
     */
    public void parse() throws ComponentException {
        try {
            DocumentBuilder builder = newBuilder();
            builder.setErrorHandler(new DefaultHandler());
            document = builder.parse(new InputSource(new StringReader(input)));
        } catch (Exception e) {
            throw new ComponentException("Invalid XML: " + e.getMessage());
        }
        current = document.getDocumentElement();
        xpath = "/" + current.getNodeName();
    }

    /**
     * Adds an element at path with the text value and attributes such as {@code a="1" b="2"},
     * creating the elements on the way that are missing.
     */
    public void addEntry(String path, String attributes, String value) {
        if (document == null) {
            document = newBuilder().newDocument();
        }
        Element entry = find(path, true);
        Matcher m = ATTRIBUTE.matcher(attributes);
        while (m.find()) {
            entry.setAttribute(m.group(1), m.group(2));
        }
        entry.setTextContent(value);
        if (current == null) {
            current = document.getDocumentElement();
            xpath = "/" + current.getNodeName();
        }
    }

    private static DocumentBuilder newBuilder() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String text(Node node) {
        String text = node.getTextContent();
        return preserveWhitespace ? text : text.trim();
    }

    /**
     * Follows path from the document; with create, a step that matches nothing, and always the
     * last step, gets a new element.
     */
    private Element find(String path, boolean create) {
        if (document == null) {
            return null;
        }
        Node node = document;
        String[] steps = path.split("/");
        for (int s = 0; s < steps.length; s++) {
            String step = steps[s].trim();
            if (step.isEmpty()) {
                continue;
            }
            int open = step.indexOf('[');
            String name = (open < 0 ? step : step.substring(0, open));
            Node found = null;
            if (!(create && s == steps.length - 1)) {
                int wanted = (open < 0 ? 1 : Integer.parseInt(step.substring(open + 1, step.indexOf(']', open)).trim()));
                for (Node n = node.getFirstChild(); n != null && found == null; n = n.getNextSibling()) {
                    if (n instanceof Element && (name.isEmpty() || name.equals(n.getNodeName())) && --wanted == 0) {
                        found = n;
                    }
                }
            }
            if (found == null && create) {
                found = node.appendChild(document.createElement(name));
            }
            if (found == null) {
                return null;
            }
            node = found;
        }
        return node instanceof Element ? (Element)node : null;
    }
}
