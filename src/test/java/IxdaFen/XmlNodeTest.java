package IxdaFen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class XmlNodeTest {
    private static final String DOC = "<r><a id=\"1\">x</a><b><c> y </c></b></r>";

    private static XmlNode received(String xml) {
        XmlNode node = new XmlNode(null, null) {};
        node.receive(xml, "application/xml; charset=utf-8");
        return node;
    }

    @Test
    void readsAReceivedDocument() {
        XmlNode node = received(DOC);
        assertTrue(node.isXmlContentType());
        assertEquals("/r", node.getProperty("XPath"));
        assertEquals("2", node.getProperty("XChildCount"));
        assertEquals("b", node.getProperty("XChildName[1]"));
        assertEquals("x", node.getProperty("XChildXText[0]"));
        assertEquals("", node.getProperty("XChildName[2]"));
        node.setXPath("/r/[2]/c");
        assertEquals("y", node.getText());
        assertEquals("b", node.getParentName());
        assertEquals("c", node.getProperty("XElement"));

        TextValue id = new TextValue();
        assertTrue(node.readAttribute("/r/a", "id", id));
        assertEquals("1", id.getValue());
        assertEquals("/r/[2]/c", node.getXPath());
        assertFalse(node.matchesPath("/r/z"));
        assertEquals("/r/[2]/c", node.getXPath());

        node.setProperty("XPath", "/r/a");
        assertEquals("<a id=\"1\">x</a>", node.getSubTree());

        node.setProperty("XMLPreserveWhitespace", "true");
        node.reset();
        assertEquals("", node.getXPath());
        node.receive(DOC, "application/xml");
        node.setXPath("/r/b/c");
        assertEquals(" y ", node.getProperty("XText"));
        assertEquals("True", node.getProperty("XMLPreserveWhitespace"));
    }

    @Test
    void xpathSteps() {
        XmlNode node = received("<r><a>1</a><b/><a>2</a></r>");
        assertTrue(node.hasPath("/r/a[2]"));
        assertEquals("/r", node.getXPath());
        assertFalse(node.hasPath("/r/a[3]"));
        assertFalse(node.hasPath("/r/[4]"));
        node.selectChild("/r", 3);
        assertEquals("2", node.getText());
        assertTrue(node.matchesPath("/r/a"));
        assertEquals("1", node.getText());
        assertThrows(ComponentException.class, () -> node.setXPath("/x"));
        assertEquals("/r/a", node.getXPath());

        node.addNodeFilter("/f/name", "n");
        node.addNodeFilter("/f/age", "3");
        assertEquals("<f><name>n</name><age>3</age></f>", node.nodeTree.getSubTree());
    }

    @Test
    void errors() {
        assertThrows(ComponentException.class, () -> received("<r><a></r>"));
        XmlNode node = received(DOC);
        assertThrows(ComponentException.class, () -> node.getProperty("Nope"));
        assertThrows(ComponentException.class, () -> node.setProperty("Nope", "1"));
        node.receive("", "text/plain");
        assertFalse(node.isXmlContentType());
        assertEquals(0, node.getChildCount());
    }
}
