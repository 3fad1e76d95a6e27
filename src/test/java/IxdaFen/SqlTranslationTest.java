/*
 * Runs SQL through DynamoSupport's parse, prepare and render steps against a table with one
 * DECIMAL column, Age, and compares the PartiQL text. It also checks the operator whitelist, the
 * positions named in syntax errors and how RightJoinRewriter reshapes FROM items.
 */
package IxdaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class SqlTranslationTest {
    private static String partiql(String sql) throws Exception {
        TableInfo table = new TableInfo("Users");
        // The Age column lets preparation fix the case of age and turn '30' into the number 30.
        // Other values keep the types they were written with.
        table.getColumns().add(new Column("Age", java.sql.Types.DECIMAL));
        Query query = DynamoSupport.parseQuery(sql);
        DynamoSupport.prepareQuery(null, table, query);
        return DynamoSupport.toStatement(query, table);
    }

    @Test
    void dmlBecomesPartiql() throws Exception {
        // The doubled quote stays as a PartiQL escape; TRUE becomes true and null becomes NULL.
        assertEquals("INSERT INTO \"Users\" VALUE {'id' : 'it''s', 'Age' : 30, 'ok' : true, 'z' : NULL}",
                partiql("insert into Users (id, age, ok, z) values ('it''s', '30', TRUE, null)"));
        // != is written as <>, names are quoted and the WHERE is wrapped in parentheses.
        assertEquals("UPDATE \"Users\" SET \"name\" = 'B', \"Age\" = -1.5 WHERE (\"id\" = '1' AND \"Age\" <> 3)",
                partiql("UPDATE \"Users\" SET name = 'B', AGE = -1.5 WHERE id = '1' AND age != 3"));
        // [Users] becomes a quoted name, the IN list uses square brackets and the trailing
        // semicolon is accepted.
        assertEquals("DELETE FROM \"Users\" WHERE \"id\" IN ['1', '2']", partiql("DELETE FROM [Users] WHERE id IN ('1', '2');"));
        // what BatchStatementExecutor writes
        assertEquals("INSERT INTO \"t\" VALUE {'a' : 'x', 'b' : 5}", partiql("INSERT INTO \"t\" (\"a\",\"b\")VALUES ('x',5)"));
        // LIKE in a DELETE has no PartiQL form here and throws.
        assertThrows(DriverException.class, () -> partiql("DELETE FROM t WHERE name LIKE 'a%'"));
    }

    @Test
    void operatorsAreExactlyTheListedOnes() throws Exception {
        for (String where : new String[] { "a = 1", "a != 1", "a >= 1", "a BETWEEN 1 AND 2", "a NOT IN (1)",
                "a NOT LIKE 'x'", "a NOT CONTAINS 'x'", "a IS NOT NULL", "(a < 1 OR a > 2) AND b <= 3" }) {
            assertEquals(QueryType.SELECT, DynamoSupport.parseQuery("SELECT * FROM t WHERE " + where).getType());
        }
        DriverException e = assertThrows(DriverException.class, () -> DynamoSupport.parseQuery("SELECT * FROM t WHERE a <> 1"));
        // <> is rejected on input even though the output uses it; counting from 1, the '<' is at
        // position 25.
        assertEquals("Syntax error at position 25 near '<> 1': the operator <> is not supported.", e.getMessage());
        assertThrows(DriverException.class, () -> DynamoSupport.parseQuery("SELECT * FROM t WHERE a NOT BETWEEN 1 AND 2"));
        assertThrows(DriverException.class, () -> DynamoSupport.parseQuery("SELECT SQRT(a) FROM t"));
    }

    @Test
    void syntaxErrorsNameWhere() {
        // Position 8 is the F of FROM, which comes where a column is expected. Position 19 is the
        // second alias y.
        String[][] cases = { { "SELECT FROM t", "position 8" }, { "SELECT a FROM t WHERE", "end of statement" },
                { "INSERT INTO t (a, b) VALUES (1)", "as many values as columns" }, { "SELECT 'a FROM t", "closing '" },
                { "DROP TABLE t", "position 1" }, { "SELECT a FROM t x y", "position 19" } };
        for (String[] c : cases) {
            DriverException e = assertThrows(DriverException.class, () -> DynamoSupport.parseQuery(c[0]), c[0]);
            assertTrue(e.getMessage().contains(c[1]), e.getMessage());
        }
    }

    @Test
    void rightJoinBecomesLeftJoinWithTheSidesSwapped() throws Exception {
        // Plain JOIN is inner. The subquery in WHERE holds its own RIGHT JOIN, so the rewrite has
        // to reach nested selects.
        Query query = DynamoSupport.parseQuery(
                "SELECT * FROM a RIGHT JOIN b ON a.x = b.x JOIN c ON c.y = b.y WHERE a.x IN (SELECT x FROM d RIGHT JOIN e ON d.x = e.x)");
        new RightJoinRewriter(null, new ArrayList<Exception>()).visit(query, new ExecutionContext());
        FromItem item = query.getSelect().getFromItems().get(0);
        // The rewritten first item wraps a group that starts from b and LEFT joins a, while the
        // outer join to c stays INNER.
        FromItem group = item.getSubquery();
        assertEquals("b", group.getName());
        assertEquals(JoinType.LEFT, group.getJoin().getType());
        assertEquals("a", group.getJoin().getTable().getName());
        assertEquals(JoinType.INNER, item.getJoin().getType());
        assertEquals("c", item.getJoin().getTable().getName());
        // Operand 1 of the IN is the subquery; its first FROM item is now e, LEFT joined to d.
        SelectNode sub = (SelectNode) query.getSelect().getWhere().getOperands().get(1).getSubquery();
        assertEquals("e", sub.getFromItems().get(0).getName());
        assertEquals(JoinType.LEFT, sub.getFromItems().get(0).getJoin().getType());
    }
}
