package IxdaFen;

import java.util.Vector;

class XmlTree {
    public XmlTree(Object owner, Object root) {
    }

    public Vector getChildren() { throw new UnsupportedOperationException("issue XML"); }

    public int getChildCount() { throw new UnsupportedOperationException("issue XML"); }

    public String getElement() { throw new UnsupportedOperationException("issue XML"); }

    public String getParent() { throw new UnsupportedOperationException("issue XML"); }

    public String getXPath() { throw new UnsupportedOperationException("issue XML"); }

    public void setXPath(String path) { throw new UnsupportedOperationException("issue XML"); }

    public boolean trySetXPath(String path) { throw new UnsupportedOperationException("issue XML"); }

    public boolean hasXPath(String path) { throw new UnsupportedOperationException("issue XML"); }

    public String getSubTree() { throw new UnsupportedOperationException("issue XML"); }

    public String getText() { throw new UnsupportedOperationException("issue XML"); }

    public String getAttribute(String name) { throw new UnsupportedOperationException("issue XML"); }

    public void reset() { throw new UnsupportedOperationException("issue XML"); }

    public void setBuildDom(boolean buildDom) { throw new UnsupportedOperationException("issue XML"); }

    public void config(String setting) { throw new UnsupportedOperationException("issue XML"); }

    public void setInput(String text) { throw new UnsupportedOperationException("issue XML"); }

    public void parse() { throw new UnsupportedOperationException("issue XML"); }

    public void addEntry(String path, String attributes, String value) { throw new UnsupportedOperationException("issue XML"); }
}
