package IxdaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.junit.jupiter.api.Test;

class JsonParserTest {
    static final String DOC = "{\"Items\":[{\"id\":{\"S\":\"1\"},\"n\":{\"N\":\"5\"},\"m\":{\"M\":{\"a\":{\"S\":\"x\"}}},"
            + "\"l\":{\"L\":[{\"S\":\"a\"},{\"N\":\"2\"}]},\"ss\":{\"SS\":[\"p\",\"q\"]},\"z\":{\"NULL\":true}}],\"NextToken\":\"t1\"}";
    final List<Object> rows = new ArrayList<>();

    JsonParser parser() throws Exception {
        JsonParser p = new JsonParser(new RecordWriter() {
            Map<String, String> row = new LinkedHashMap<>();
            public DataRecord getRecord() { return new DataRecord(); }
            public void setField(String n, String v) { row.put(n, v); }
            public void writeRecord() { rows.add(row); row = new LinkedHashMap<>(); }
        });
        p.reset();
        return p;
    }

    @Test
    void readsItemsAndNextToken() throws Exception {
        JsonParser p = parser();
        p.setMaxDepth(0);
        p.setKeyAliases(new Hashtable<>(Map.of("NextToken", "next")));
        p.parse(DOC);
        p.finish();
        assertEquals("[{id=1, n=5, m.a=x, l=[{\"S\":\"a\"},{\"N\":2}], ss=[\"p\",\"q\"], z=null}]", rows.toString());
        assertEquals("t1", p.getResults().get("next"));
        rows.clear();
        p = parser();
        p.setMaxDepth(0);
        p.setKeyAliases(new Hashtable<>(Map.of("NextToken", "next")));
        p.parse("{\"Items\":[{\"l\":{\"L\":[{\"S\":\"say \\\"hi\\\"\\n\\\\\"}]}}],\"NextToken\":null}");
        assertEquals("[{l=[{\"S\":\"say \\\"hi\\\"\\n\\\\\"}]}]", rows.toString());
        assertNull(p.getResults().get("next"));
    }

    @Test
    void indexesListsWhenStreamedInPieces() throws Exception {
        JsonParser p = parser();
        p.startInput();
        for (int i = 0; i < DOC.length(); i += 3) {
            p.write(DOC.toCharArray(), i, Math.min(3, DOC.length() - i));
        }
        p.endInput();
        assertEquals("[{id=1, n=5, m.a=x, l[0]=a, l[1]=2, ss[0]=p, ss[1]=q, z=null}]", rows.toString());
    }

    @Test
    void decodesEscapes() throws Exception {
        parser().parse("{\"Items\":[{\"k\\u0031\":{\"S\":\"a\\nb\\\"c\\\\d\\\\n\\r\\t\\/\\u0041\"}}]}");
        assertEquals("[{k1=a\nb\"c\\d\\n\r\t/A}]", rows.toString());
    }

    @Test
    void badOrCutShortInputIsNotJson() throws Exception {
        for (String bad : new String[] {"{\"Items\":[{\"id\":", "<html>", "{\"a\":tru}", "[1,]", ""}) {
            DriverException e = assertThrows(DriverException.class, () -> parser().parse(bad));
            assertTrue(e.getMessage().contains("Expected json, but could not parse the response."), bad);
        }
        // a stream cut short is found once parse ends the input
        JsonParser p = parser();
        p.startInput();
        p.writeAll("{\"Items\":[".toCharArray());
        assertThrows(DriverException.class, () -> p.parse(""));
        // an error kept from one input is not thrown again for the next
        JsonParser q = parser();
        q.startInput();
        q.writeAll("{\"Items\":[{\"a\":{\"S\":\"\\uzzzz\"}}]}".toCharArray());
        assertThrows(DriverException.class, q::endInput);
        q.startInput();
        q.writeAll(DOC.toCharArray());
        q.endInput();
        assertEquals("{id=1, n=5, m.a=x, l[0]=a, l[1]=2, ss[0]=p, ss[1]=q, z=null}", rows.get(rows.size() - 1).toString());
    }

    @Test
    void consumerMatchPathFixedNameAndUntrackedIndexes() throws Exception {
        String doc = "{\"Items\":[{\"id\":{\"S\":\"1\"},\"t\":{\"L\":[{\"M\":{\"k\":{\"S\":\"a\"}}},{\"M\":{\"k\":{\"N\":\"2\"}}}]},"
                + "\"m\":{\"M\":{\"a\":{\"S\":\"x\"}}}}]}";
        JsonParser p = parser();
        p.setConsumer(r -> rows.add(r.getNames() + "=" + r.getValues()));
        p.setMatchPath("t");
        p.parse(doc);
        assertEquals("[[t.k, t._index]=[a, 0], [t.k, t._index]=[2, 1]]", rows.toString());
        rows.clear();
        p = parser();
        p.setFixedName("doc");
        p.parse(doc.replace(",\"t\":{\"L\":[{\"M\":{\"k\":{\"S\":\"a\"}}},{\"M\":{\"k\":{\"N\":\"2\"}}}]}", ""));
        assertEquals("[{doc={\"id\":\"1\",\"m\":{\"a\":\"x\"}}}]", rows.toString());
        rows.clear();
        p = parser();
        p.setTrackIndexes(false);
        p.parse(doc);
        assertEquals("[{id=1, t[0].k=a, t[1].k=2, m={\"a\":\"x\"}}]", rows.toString());
    }

    @Test
    void pathListenerSeesKeysIndexesAndValues() throws Exception {
        StringBuilder log = new StringBuilder();
        JsonParser p = parser();
        p.setPathListener(new PathListener() {
            public void keyAdded(String k) { log.append("+" + k); }
            public void keyRemoved(String k) { log.append("-" + k); }
            public void indexAdded(int i) { log.append("+" + i); }
            public void indexRemoved(int i) { log.append("-" + i); }
            public void valueRecorded(String path, String v, int t) { log.append(" " + path + "=" + v + ":" + t + " "); }
        });
        p.parse("{\"Items\":[{\"l\":{\"L\":[{\"S\":\"a\"}]},\"ns\":{\"NS\":[\"3\"]}}]}");
        assertEquals("+l+0 l[0]=a:2 -0-l+ns+0 ns[0]=3:3 -0-ns", log.toString());
    }

    @Test
    void builderEscapesStringsInPathOrder() {
        JsonBuilder b = new JsonBuilder();
        b.setFormatted(false);
        b.put("$json.Statements[1].Statement", "b", JsonType.STRING);
        b.put("$json.Statements[0].Statement", "say \"hi\"\r\n\\\t", JsonType.STRING);
        b.put("$json.Limit", "50", java.sql.Types.INTEGER);
        assertEquals("{\"Statements\":[{\"Statement\":\"say \\\"hi\\\"\\r\\n\\\\\\u0009\"},{\"Statement\":\"b\"}],\"Limit\":50}",
                b.toString());
    }
}
