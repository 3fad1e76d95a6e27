/*
 * Keeps two XML trees for a component. childTree parses received data and backs the XPath
 * navigation, reads and property getters. nodeTree is reset for DOM building and collects entries
 * from addNodeFilter. Each data arrival replaces the child tree's previous content, with
 * whitespace kept or dropped according to preserveWhitespace at that moment. The scratch value is
 * shared by the content-type check and the numeric text conversions, so each result must be used
 * before the next such call.
 */
package IxdaFen;

import java.util.Vector;

public abstract class XmlNode extends ComponentBase {
    private TextValue scratch = new TextValue();
    protected XmlTree nodeTree;
    protected XmlTree childTree;
    /**
     * Read only inside resetChildTree, so a change takes effect at the next reset or data arrival,
     * not on the tree already parsed.
     */
    protected boolean preserveWhitespace;

    /**
     * initState runs while preserveWhitespace still has its default false, so the first child tree
     * is configured without whitespace preservation.
     */
    public XmlNode(Object owner, Object root) {
        super(owner, root);
        nodeTree = new XmlTree(owner, root);
        childTree = new XmlTree(owner, root);
        initState();
        preserveWhitespace = false;
    }

    protected void initState() {
        resetNodeTree();
        resetChildTree();
        scratch.clear();
    }

    public Vector getChildren() {
        return childTree.getChildren();
    }

    public int getChildCount() {
        return childTree.getChildCount();
    }

    public String getElementName() {
        return childTree.getElement();
    }

    public String getParentName() {
        return childTree.getParent();
    }

    public String getXPath() {
        return childTree.getXPath();
    }

    public void setXPath(String path) {
        childTree.setXPath(path);
    }

    public String getSubTree() {
        return childTree.getSubTree();
    }

    public String getText() {
        return childTree.getText();
    }

    /**
     * The superclass resets first; then both trees are reconfigured and scratch is emptied.
     */
    @Override
    public void reset() {
        super.reset();
        initState();
    }

    /**
     * Handles the child, element, path, text and whitespace properties here and passes any other
     * name to the superclass. Only XPath and XMLPreserveWhitespace accept a set. Every other
     * handled property returns "" on a set, and a child index outside 0..count-1 also yields "".
     */
    @Override
    protected String processProperty(PropertyRequest params) throws ComponentException {
        String value = "";
        if (params.is("XChildCount")) {
            if (params.isGet()) {
                value = getChildCount() + "";
            }
        } else if (params.is("XChildName")) {
            if (params.isGet()) {
                int index = params.getIndex();
                if (index >= 0 && index < getChildCount()) {
                    value = ((XmlElement)getChildren().get(index)).getName();
                }
            }
        } else if (params.is("XChildXText")) {
            if (params.isGet()) {
                int index = params.getIndex();
                if (index >= 0 && index < getChildCount()) {
                    value = ((XmlElement)getChildren().get(index)).getXText();
                }
            }
        } else if (params.is("XElement")) {
            if (params.isGet()) {
                value = getElementName();
            }
        } else if (params.is("XParent")) {
            if (params.isGet()) {
                value = getParentName();
            }
        } else if (params.is("XPath")) {
            if (params.isGet()) {
                value = getXPath();
            } else {
                setXPath(params.getValue());
            }
        } else if (params.is("XSubTree")) {
            if (params.isGet()) {
                value = getSubTree();
            }
        } else if (params.is("XText")) {
            if (params.isGet()) {
                value = getText();
            }
        } else if (params.is("XMLPreserveWhitespace")) {
            if (params.isGet()) {
                value = (preserveWhitespace ? "True" : "False");
            } else {
                preserveWhitespace = params.getBoolean();
            }
        } else {
            value = super.processProperty(params);
        }
        return value;
    }

    /**
     * Uses scratch, so this overwrites whatever it held before.
     */
    protected boolean isXmlContentType() {
        scratch.set(getContentType());
        return scratch.matches("application/xml");
    }

    @Override
    protected void onDataReceived(TextValue data) {
        // The child tree is reset before the empty check, so empty data clears the previous parse
        // instead of keeping it.
        resetChildTree();
        if (data.length() == 0) {
            return;
        }
        childTree.setInput(data.getValue());
        childTree.parse();
    }

    void resetNodeTree() {
        nodeTree.reset();
        nodeTree.setBuildDom(true);
    }

    void addNodeFilter(String path, String value) {
        nodeTree.addEntry(path, "", value);
    }

    /**
     * The configuration is reapplied after every reset, because reset does not keep earlier
     * settings; the whitespace option follows the current preserveWhitespace.
     */
    void resetChildTree() {
        childTree.reset();
        childTree.setBuildDom(true);
        childTree.config("StringProcessingOptions=1");
        if (preserveWhitespace)
            childTree.config("PreserveWhitespace=true");
        else
            childTree.config("PreserveWhitespace=false");
        childTree.config("ResolveXPathOnSet=False");
    }

    /**
     * Case-insensitive, so "TRUE" and "True" also count; any other text, including empty, gives
     * false.
     */
    boolean isTextTrue() {
        return (compareIgnoreCase("true", getText()) == 0);
    }

    int getTextAsInt() {
        scratch.set(getText());
        return scratch.toInt();
    }

    long getTextAsLong() {
        scratch.set(getText());
        return scratch.toLong();
    }

    void selectChild(String path, int index) {
        selectChildPath(path, index, "");
    }

    /**
     * Example: path /a, index 2 and aspect /b select /a/[2]/b.
     */
    void selectChildPath(String path, int index, String aspect) {
        setXPath(path + "/[" + index + "]" + aspect);
    }

    boolean hasPath(String path) {
        return childTree.hasXPath(path);
    }

    boolean hasPathPair(String path, String aspect) {
        return hasPath(path + aspect);
    }

    /**
     * When path matches, the attribute is read and the earlier XPath is restored; a failed match
     * returns false at once, without the restoring step. A match counts as true only when the
     * attribute text is non-empty.
     */
    boolean readAttribute(String path, String deepPath, TextValue values) {
        String currentPath = childTree.getXPath();
        if (!matchesPath(path)) {
            return false;
        }
        values.set(childTree.getAttribute(deepPath));
        childTree.setXPath(currentPath);
        return (values.length() > 0);
    }

    /**
     * Unlike readAttribute, this returns true on any match, even when the text is empty.
     */
    boolean readText(String path, TextValue text) {
        String currentPath = childTree.getXPath();
        if (!matchesPath(path)) {
            return false;
        }
        text.set(childTree.getText());
        childTree.setXPath(currentPath);
        return true;
    }

    boolean matchesPath(String path) {
        return childTree.trySetXPath(path);
    }

    boolean matchesPathPair(String path, String aspect) {
        return matchesPath(path + aspect);
    }

    boolean matchesChildPath(String path, int index, String aspect) {
        return matchesPath(path + "/[" + index + "]" + aspect);
    }
}
