/*
 * Drives INSERT, UPDATE and DELETE through the JDBC driver against tables created once for the
 * class, checking update counts, error messages and the rows a later SELECT returns. Each test
 * writes only to its own table, since the tables are shared and JUnit does not promise a test
 * order. rows flattens a result into "a|b|c" strings so whole tables compare as lists. One test
 * also drives BatchStatementExecutor directly to read its per-row results.
 */
package IxdaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import java.util.*;
import org.junit.jupiter.api.*;

class DmlTest {
    static StandIn standIn;

    @BeforeAll
    static void start() throws Exception {
        standIn = new StandIn("People:id", "Batch:id", "Pets:owner:name", "Users:id");
    }

    @AfterAll
    static void stop() {
        standIn.close();
    }

    static List<String> rows(Statement stmt, String sql) throws SQLException {
        List<String> rows = new ArrayList<String>();
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            StringBuilder row = new StringBuilder();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                // A SQL NULL arrives as a null String, which append writes as "null", as in
                // "4|null|null".
                row.append(i > 1 ? "|" : "").append(rs.getString(i));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    void insertUpdateAndDeleteChangeItems() throws Exception {
        try (Connection conn = DriverManager.getConnection(standIn.url); Statement stmt = conn.createStatement()) {
            assertEquals(1, stmt.executeUpdate("INSERT INTO People (id, name, age) VALUES ('1', 'Ann', 30)"));
            // The doubled quote is SQL's escape and is stored as one quote: O'Hara.
            assertEquals(1, stmt.executeUpdate("INSERT INTO People (id, name, age) VALUES ('2', 'O''Hara', 41)"));
            assertEquals(List.of("1|Ann|30", "2|O'Hara|41"), rows(stmt, "SELECT id, name, age FROM People"));
            assertEquals(1, stmt.executeUpdate("UPDATE People SET name = 'Anne', age = '31' WHERE id = '1'"));
            // execute answers false because a DELETE yields no result set; the count comes from
            // getUpdateCount instead.
            assertFalse(stmt.execute("DELETE FROM People WHERE id = '2'"));
            assertEquals(1, stmt.getUpdateCount());
            assertEquals(List.of("1|Anne|31"), rows(stmt, "SELECT id, name, age FROM People WHERE age = 31"));

            // Each pair is a statement and the exact message its failure must carry: an existing
            // key inserted again, an update of a missing key, a delete without a key equality, an
            // unknown table, and a query given to executeUpdate.
            String[][] errors = { { "INSERT INTO People (id, name) VALUES ('1', 'x')", "Duplicate primary key exists in table" },
                    { "UPDATE People SET name = 'x' WHERE id = '9'", "The conditional request failed" },
                    { "DELETE FROM People WHERE name = 'Anne'", "Where clause does not contain a mandatory equality on all key attributes" },
                    { "INSERT INTO Nobody (id) VALUES ('1')", "Requested resource not found: Table: Nobody not found" },
                    { "SELECT * FROM People", "executeUpdate takes an INSERT, UPDATE or DELETE statement." } };
            for (String[] e : errors) {
                assertEquals(e[1], assertThrows(SQLException.class, () -> stmt.executeUpdate(e[0])).getMessage());
            }
            assertThrows(SQLException.class, () -> stmt.executeQuery("DELETE FROM People WHERE id = '1'"));
        }
    }

    @Test
    void batchesRunAsOneRequestPerRunOfStatements() throws Exception {
        try (Connection conn = DriverManager.getConnection(standIn.url); Statement stmt = conn.createStatement()) {
            for (String id : new String[] { "1", "2", "3" }) {
                stmt.addBatch("INSERT INTO Batch (id, name, n) VALUES ('" + id + "', 'it''s " + id + "', " + id + ")");
            }
            assertArrayEquals(new int[] { 1, 1, 1 }, stmt.executeBatch());
            stmt.addBatch("UPDATE Batch SET name = 'two', n = 20 WHERE id = '2'");
            stmt.addBatch("UPDATE Batch SET name = 'none', n = 0 WHERE id = '404'");
            // The second update targets no existing item, so the batch fails with that update's
            // message, and the counts show the first applied and the second as 0.
            BatchUpdateException e = assertThrows(BatchUpdateException.class, stmt::executeBatch);
            assertEquals("The conditional request failed", e.getMessage());
            assertArrayEquals(new int[] { 1, 0 }, e.getUpdateCounts());
            // Only two counts come back below, so the failed batch was emptied even though
            // executeBatch threw.
            stmt.addBatch("DELETE FROM Batch WHERE id = '3'");
            stmt.addBatch("INSERT INTO Batch (id) VALUES ('4')");
            assertArrayEquals(new int[] { 1, 1 }, stmt.executeBatch());
            // Item 3 is gone, item 2 holds the update, and item 4 was inserted with only its id,
            // so its other columns read as null.
            assertEquals(List.of("1|it's 1|1", "2|two|20", "4|null|null"), rows(stmt, "SELECT id, name, n FROM Batch"));
            stmt.addBatch("DELETE FROM Batch WHERE id > '1'");
            assertThrows(SQLException.class, stmt::executeBatch);
            // each result is keyed by its row's index, the failed first row included
            ExecutionContext context = new ExecutionContext();
            context.put("connection", ((ConnectionBase) conn).getDynamoConnection());
            context.put("query", DynamoSupport.parseQuery("INSERT INTO Batch (id) VALUES ('1')"));
            ColumnSet columns = new ColumnSet();
            columns.columns.add(new Column("id", Types.VARCHAR));
            BatchStatementExecutor executor = new BatchStatementExecutor(context, new Hashtable<String, String>(), columns);
            executor.addRow(new HashMap<String, String>(Map.of("id", "1")));
            executor.addRow(new HashMap<String, String>(Map.of("id", "5")));
            // A failed row does not make execute throw; its outcome is only in the results.
            executor.execute(null);
            // Row 0 repeats id '1', which is already present, so it fails, while row 1 with the
            // new id '5' succeeds.
            assertEquals("false", ((Hashtable) executor.getResults().get("0")).get("Success"));
            assertEquals("true", ((Hashtable) executor.getResults().get("1")).get("Success"));
        }
    }

    @Test
    void tablesWithTwoKeyPartsChangeOneItem() throws Exception {
        try (Connection conn = DriverManager.getConnection(standIn.url); Statement stmt = conn.createStatement()) {
            // The four items pair two owners with two names, so a condition on one of those
            // columns alone would match two items.
            for (String pet : new String[] { "'1', 'Rex', 'dog'", "'1', 'Tom', 'cat'", "'2', 'Rex', 'cat'", "'2', 'Tom', 'dog'" }) {
                stmt.executeUpdate("INSERT INTO Pets (owner, name, kind) VALUES (" + pet + ")");
            }
            assertEquals(1, stmt.executeUpdate("UPDATE Pets SET kind = 'wolf' WHERE owner = '1' AND name = 'Rex'"));
            assertEquals(1, stmt.executeUpdate("DELETE FROM Pets WHERE owner = '1' AND name = 'Tom'"));
            stmt.addBatch("UPDATE Pets SET kind = 'lion' WHERE owner = '2' AND name = 'Rex'");
            stmt.addBatch("DELETE FROM Pets WHERE owner = '2' AND name = 'Tom'");
            assertArrayEquals(new int[] { 1, 1 }, stmt.executeBatch());
            // Only the targeted items changed: owner 1's Tom and owner 2's Tom are deleted, and
            // both Rex items are updated.
            assertEquals(List.of("1|Rex|wolf", "2|Rex|lion"), rows(stmt, "SELECT owner, name, kind FROM Pets"));
        }
    }

    @Test
    void conditionsAndKeyRulesLeaveItemsUnchanged() throws Exception {
        try (Connection conn = DriverManager.getConnection(standIn.url); Statement stmt = conn.createStatement()) {
            stmt.executeUpdate("INSERT INTO Users (id, name, age) VALUES ('6', 'Ann', 40)");
            // The condition age = 99 is false for the stored item, so nothing changes and the
            // failure surfaces as a conditional request failure.
            assertEquals("The conditional request failed",
                    assertThrows(SQLException.class, () -> stmt.executeUpdate("UPDATE Users SET name = 'R' WHERE id = '6' AND age = 99")).getMessage());
            stmt.addBatch("UPDATE Users SET name = 'Q' WHERE id = '6' AND age = 99");
            assertThrows(SQLException.class, stmt::executeBatch);
            stmt.clearBatch();
            // A missing key, a null key and a change to the key column each break a key rule.
            for (String sql : new String[] { "INSERT INTO Users (name) VALUES ('nokey')", "INSERT INTO Users (id, name) VALUES (NULL, 'x')",
                    "UPDATE Users SET id = '7' WHERE id = '6'" }) {
                assertTrue(assertThrows(SQLException.class, () -> stmt.executeUpdate(sql)).getMessage().startsWith("One or more parameter values were invalid"), sql);
            }
            // After all those failures the item is exactly as inserted.
            assertEquals(List.of("6|Ann|40"), rows(stmt, "SELECT id, name, age FROM Users"));
            assertEquals(1, stmt.executeUpdate("UPDATE Users SET name = 'R' WHERE id = '6' AND age = 40"));
            assertEquals(List.of("6|R|40"), rows(stmt, "SELECT id, name, age FROM Users"));
        }
    }
}
