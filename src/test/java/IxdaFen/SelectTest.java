/*
 * Runs SQL SELECTs through JDBC against a StandIn with Users, Orders and Nested tables. The rows
 * are loaded once in start() and shared by every test through the static connection and statement.
 * Pagesize=2 is smaller than the three rows in Users and Orders. rows() hands each query to
 * DmlTest.rows, which gives each row as its column values joined by '|'. The tests cover metadata,
 * WHERE operators, joins, unions, subqueries, COUNT and error reporting.
 */
package IxdaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import java.util.List;
import org.junit.jupiter.api.*;

class SelectTest {
    static StandIn standIn;
    static Connection conn;
    static Statement stmt;

    @BeforeAll
    static void start() throws Exception {
        standIn = new StandIn("Users:id", "Orders:oid", "Nested:id");
        conn = DriverManager.getConnection(standIn.url + ";Pagesize=2");
        stmt = conn.createStatement();
        DynamoConnection dynamo = ((ConnectionBase) conn).getDynamoConnection();
        // Ann goes in through PartiQL with a nested address map; Bob and Cyd go in through SQL and
        // have no address.
        DynamoHelper.execute(dynamo, "INSERT INTO \"Users\" VALUE {'id' : '1', 'name' : 'Ann', 'age' : 30, 'address' : {'city' : 'Oslo'}}", 0, null, null);
        stmt.executeUpdate("INSERT INTO Users (id, name, age) VALUES ('2', 'Bob', 41)");
        stmt.executeUpdate("INSERT INTO Users (id, name, age) VALUES ('3', 'Cyd', 25)");
        // Order o3 points at uid 9, which matches no user and gives the unmatched join row. Its
        // total 0.0000001 has 9 characters, the OCTET_LENGTH checked later.
        for (String order : new String[] { "'o1', '1', 10", "'o2', '2', 20", "'o3', '9', 0.0000001" }) {
            stmt.executeUpdate("INSERT INTO Orders (oid, uid, total) VALUES (" + order + ")");
        }
    }

    @AfterAll
    static void stop() throws SQLException {
        conn.close();
        standIn.close();
    }

    static List<String> rows(String sql) throws SQLException {
        return DmlTest.rows(stmt, sql);
    }

    @Test
    void selectReturnsRowsAndColumnMetadata() throws Exception {
        // SELECT * flattens address.city into a column, and users without it show null.
        assertEquals(List.of("1|Ann|30|Oslo", "2|Bob|41|null", "3|Cyd|25|null"), rows("SELECT * FROM Users"));
        // The alias is looked up as WHO in any case; LOG10(30) and OCTET_LENGTH('Ann') = 3 are
        // computed by the driver.
        ResultSet rs = stmt.executeQuery("SELECT u.name AS who, address.city, LOG10(age), OCTET_LENGTH(name) FROM Users u WHERE id = '1'");
        ResultSetMetaData md = rs.getMetaData();
        assertTrue(rs.next());
        assertEquals("Ann", rs.getString("WHO"));
        assertEquals("Oslo", rs.getObject(2));
        assertEquals(Math.log10(30), rs.getDouble(3));
        assertEquals(3, rs.getInt(4));
        assertFalse(rs.next());
        String[] names = { "who", "address.city", "LOG10(age)", "OCTET_LENGTH(name)" };
        int[] types = { Types.VARCHAR, Types.VARCHAR, Types.DOUBLE, Types.INTEGER };
        for (int i = 1; i <= 4; i++) {
            assertEquals(names[i - 1], md.getColumnName(i));
            assertEquals(types[i - 1], md.getColumnType(i));
            assertEquals("Users", md.getTableName(i));
        }
        assertEquals(Types.DECIMAL, stmt.executeQuery("SELECT age FROM Users").getMetaData().getColumnType(1));
        // An unknown column gives null for every row rather than an error.
        assertEquals(List.of("null", "null", "null"), rows("SELECT nothing FROM Users"));
        // three nested paths: the middle alias is dropped while the others still pair with it
        DynamoHelper.execute(((ConnectionBase) conn).getDynamoConnection(), "INSERT INTO \"Nested\" VALUE {'id' : '1', 'address' : {'e' : {'y' : 'deep'}}}", 0, null, null);
        assertEquals(List.of("null|null|deep"), rows("SELECT address, address.e, address.e.y FROM Nested"));
    }

    @Test
    void whereTakesEachListedOperator() throws Exception {
        // "age > '4'" keeps all three, so the comparison is numeric: as text, "30" and "25" sort
        // below "4". LIKE '_o%' matches Bob only, and CONTAINS 'y' only Cyd.
        String[][] cases = { { "age = 30", "1" }, { "name != 'Ann'", "2|3" }, { "age < 30", "3" }, { "age >= 30", "1|2" },
                { "age > '4'", "1|2|3" }, { "age <= 25 OR name = 'Bob'", "2|3" }, { "age BETWEEN 25 AND 30", "1|3" },
                { "id IN ('1', '3')", "1|3" }, { "id NOT IN ('1', '3')", "2" }, { "name LIKE '_o%'", "2" },
                { "name NOT LIKE 'A%'", "2|3" }, { "name CONTAINS 'y'", "3" }, { "name NOT CONTAINS 'y'", "1|2" },
                { "address.city IS NULL", "2|3" }, { "address.city IS NOT NULL AND age > 1", "1" } };
        for (String[] c : cases) {
            assertEquals(List.of(c[1].split("\\|")), rows("SELECT id FROM Users WHERE " + c[0]), c[0]);
        }
        // A missing attribute satisfies none of =, != or IN, so no row comes back.
        assertEquals(List.of(), rows("SELECT id FROM Users WHERE nothing = 1 OR nothing != 1 OR nothing IN (1)"));
    }

    @Test
    void joinsUnionsSubqueriesAndCount() throws Exception {
        // RIGHT JOIN keeps o3 with a null name. It equals the swapped LEFT JOIN, and INNER drops
        // o3.
        List<String> right = rows("SELECT u.name, o.oid FROM Users u RIGHT JOIN Orders o ON u.id = o.uid");
        assertEquals(List.of("Ann|o1", "Bob|o2", "null|o3"), right);
        assertEquals(right, rows("SELECT u.name, o.oid FROM Orders o LEFT JOIN Users u ON u.id = o.uid"));
        assertEquals(List.of("Ann|o1", "Bob|o2"), rows("SELECT name, oid FROM Users INNER JOIN Orders ON id = uid"));
        // A second join after the first must give the same rows whichever way round the first join
        // is written.
        for (String second : new String[] { "LEFT", "INNER" }) {
            String then = " " + second + " JOIN Users v ON v.id = o.uid";
            assertEquals(rows("SELECT u.id, o.oid, v.name FROM Orders o LEFT JOIN Users u ON u.id = o.uid" + then),
                    rows("SELECT u.id, o.oid, v.name FROM Users u RIGHT JOIN Orders o ON u.id = o.uid" + then), second);
        }
        assertEquals(List.of("Ann|o1", "Bob|o2", "null|o3"),
                rows("SELECT v.name, o.oid FROM Users u INNER JOIN Users v ON v.id = u.id RIGHT JOIN Orders o ON u.id = o.uid"));
        // UNION removes the repeated 1 and 2; UNION ALL keeps all 3 + 3 values.
        assertEquals(List.of("1", "2", "3", "9"), rows("SELECT id FROM Users UNION SELECT uid FROM Orders"));
        assertEquals(6, rows("SELECT id FROM Users UNION ALL SELECT uid FROM Orders").size());
        assertEquals(List.of("Ann", "Bob"), rows("SELECT name FROM Users WHERE id IN (SELECT uid FROM Orders)"));
        // Ages 30 and 41 pass, so the count is 2.
        assertEquals(List.of("2"), rows("SELECT COUNT(*) FROM Users WHERE age > 29"));
        assertEquals(List.of("3|3"), rows("SELECT COUNT(*), COUNT(*) FROM Orders"));
        assertEquals(List.of("9"), rows("SELECT OCTET_LENGTH(total) FROM Orders WHERE oid = 'o3'"));
        // The two sides of a UNION must have the same number of columns.
        assertThrows(SQLException.class, () -> rows("SELECT id, name FROM Users UNION SELECT uid FROM Orders"));
    }

    @Test
    void errorsReachTheCallerAsSqlExceptions() {
        // "SELECT * FROM Users WHERE" is 25 characters long, so position 26 is just past its end,
        // counting from 1.
        assertTrue(assertThrows(SQLException.class, () -> rows("SELECT * FROM Users WHERE")).getMessage().startsWith("Syntax error at position 26"));
        assertEquals("Requested resource not found: Table: Nope not found", assertThrows(SQLException.class, () -> rows("SELECT * FROM Nope")).getMessage());
        // LOG10 of text that is not a number fails.
        assertThrows(SQLException.class, () -> rows("SELECT LOG10(name) FROM Users"));
    }
}
