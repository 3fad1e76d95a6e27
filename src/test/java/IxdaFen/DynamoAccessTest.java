/*
 * Tests the DynamoDB driver through JDBC against a StandIn that holds a Users table keyed on id,
 * and also exercises helpers that need no connection. It checks column discovery and its cache,
 * and per-element batch callbacks from the response parser. It also checks request signing and
 * endpoint building from connection properties, and that service errors surface as SQLExceptions.
 * The StandIn is built once per class, and its url is the base of every connection string.
 */
package IxdaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import java.util.*;
import org.junit.jupiter.api.*;

class DynamoAccessTest {
    static StandIn standIn;
    static String url;

    @BeforeAll
    static void start() throws Exception {
        // "Users:id" names the table and its key; id later reports key type HASH.
        standIn = new StandIn("Users:id");
        url = standIn.url;
    }

    @AfterAll
    static void stop() {
        standIn.close();
    }

    static DynamoConnection connect(String more) throws SQLException {
        // Appends extra connection properties to the base URL, then casts to ConnectionBase to
        // reach the Dynamo-level connection.
        return ((ConnectionBase) DriverManager.getConnection(url + more)).getDynamoConnection();
    }

    @Test
    void connectsAndReadsTheColumnsOfATable() throws Exception {
        // With FlattenArrays=1 only the first list element becomes a column (l.0), even though the
        // item's list holds two.
        DynamoConnection conn = connect(";FlattenArrays=1");
        DynamoHelper.execute(conn, "INSERT INTO \"Users\" VALUE {'id' : '1', 'age' : 30, 'a' : {'city' : 'Oslo'}, 'l' : ['x', 'y']}", 0, null, null);
        DynamoHelper.execute(conn, "INSERT INTO \"Users\" VALUE {'id' : '2', 'age' : 'old', 'ok' : true, 'n' : NULL}", 0, null, null);
        TableInfo info = conn.getTableInfo(conn.getCatalog(), conn.getSchema(), "Users");
        List<String> columns = new ArrayList<>();
        info.getColumns().forEach(c -> columns.add(c.getName() + " " + c.getType() + " " + c.getProperty("other:fullpath") + " "
                + c.getProperty("other:relativepath") + " " + c.getProperty("other:apiname") + " " + c.getProperty("other:keytype")));
        // Type 12 is VARCHAR and 16 BOOLEAN. age holds both 30 and 'old', so it comes out VARCHAR,
        // and the NULL-only n is VARCHAR too. fullpath writes list indexes in brackets, and
        // apiname quotes each path part.
        assertEquals(List.of("id 12 id id \"id\" HASH", "age 12 age age \"age\" null", "a.city 12 a.city a.city \"a\".\"city\" null",
                "l.0 12 l[0] l.0 \"l\"[0] null", "ok 16 ok ok \"ok\" null", "n 12 n n \"n\" null"), columns);
        // Lookup ignores case and is zero-based: id 0, age 1, a.city 2.
        assertEquals(2, info.findColumn("A.CITY", null));
        DynamoHelper.execute(conn, "UPDATE \"Users\" SET \"n\" = 5 WHERE \"id\" = '2'", 0, null, null);
        // The cached TableInfo comes back even with null catalog and schema and after the update,
        // so the new type of n stays hidden.
        assertSame(info, conn.getTableInfo(null, null, "Users"));
        conn.clearTableInfo("Users");
        // After the cache is dropped, column 5 (n) is read again and now holds the number 5, so it
        // reports DECIMAL.
        assertEquals(Types.DECIMAL, conn.getTableInfo(null, null, "Users").getColumn(5).getType());
    }

    @Test
    void batchResponsesReachTheCallbackOneRecordPerElement() throws Exception {
        List<String> results = new ArrayList<>();
        ResponseParser parser = new ResponseParser(new ExecutionContext());
        // With the item path on the Responses array, onResult fires once per element, each with
        // its own response values.
        parser.setItemPath("/json/Responses");
        parser.setCallback(new BatchCallback() {
            public void addRow(HashMap row) { }
            public int rowCount() { return 0; }
            public void execute(ThreadGroup threadGroup) { }
            public void setErrorType(String type) { }
            public String getErrorType() { return null; }
            public void onResult(ExecutionContext c) {
                results.add(c.getResponse().getValue("Error.Code") + ": " + c.getResponse().getValue("Error.Message"));
            }
        });
        parser.startInput();
        parser.writeAll(("{\"Responses\":[{\"Error\":{\"Code\":\"DuplicateItem\",\"Message\":\"Duplicate \\\"id\\\"\"}},"
                + "{\"TableName\":\"Users\"},{\"Error\":{\"Code\":\"ValidationError\",\"Message\":\"m\"}}]}").toCharArray());
        parser.endInput();
        // The middle element has no Error, so both lookups give null; the escaped quotes in the
        // first message arrive decoded.
        assertEquals(List.of("DuplicateItem: Duplicate \"id\"", "null: null", "ValidationError: m"), results);
    }

    @Test
    void signsTheDocumentedExample() throws Exception {
        DynamoRequest request = new DynamoRequest();
        request.setUrl("https://iam.amazonaws.com/?Action=ListUsers&Version=2010-05-08");
        request.setMethod("GET");
        request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        request.setHeader("Host", "iam.amazonaws.com");
        // A fixed X-Amz-Date makes the signature deterministic. The signed headers are the three
        // set here, lower-cased and sorted.
        request.setHeader("X-Amz-Date", "20150830T123600Z");
        assertEquals("AWS4-HMAC-SHA256 Credential=AKIDEXAMPLE/20150830/us-east-1/iam/aws4_request, SignedHeaders=content-type;host;x-amz-date, "
                + "Signature=5d672d79c15b13162d9279b0855cfba6789a8edb4c82c400e06b5924a6f2b5d7",
                DynamoSupport.authorization(request, "AKIDEXAMPLE", "wJalrXUtnFEMI/K7MDENG+bPxRfiCYEXAMPLEKEY", "us-east-1", "iam", ""));
    }

    static String endpoint(String properties) {
        // A fresh connection holds only the given properties, so each call sees its own region,
        // domain and URL settings.
        DynamoConnection conn = new DynamoConnection();
        conn.applyConnectionProperties(properties);
        return DynamoSupport.getEndpoint(conn);
    }

    @Test
    void regionsAndEndpoints() {
        // With no region the default is us-east-1. Region names such as Tokyo or BEIJING map to
        // region codes, and property keys match in any case. Domain changes the host suffix, and
        // URL replaces the whole endpoint.
        assertEquals("https://dynamodb.us-east-1.amazonaws.com", endpoint(""));
        assertEquals("https://dynamodb.ap-northeast-1.amazonaws.com", endpoint("awsregion=Tokyo"));
        assertEquals("https://dynamodb.cn-north-1.amazonaws.com.cn", endpoint("AWSRegion=BEIJING;Domain=amazonaws.com.cn"));
        assertEquals("http://127.0.0.1:8000", endpoint("AWSRegion=OREGON;URL=http://127.0.0.1:8000"));
        // FIPS stays on for the whole process: the other tests here name a URL
        ProductInfo.enableFipsCompliance();
        assertEquals("https://dynamodb-fips.us-west-2.amazonaws.com", endpoint("AWSRegion=OREGON"));
    }

    @Test
    void errorsComeBackAsSQLExceptions() throws Exception {
        // A wrong secret key fails the signature check, an unknown access key is rejected as an
        // invalid token, and a missing table keeps the service error type as SQLState.
        SQLException e = assertThrows(SQLException.class, () -> connect(";AWSSecretKey=wrong").getTableInfo(null, null, "Users"));
        assertTrue(e.getMessage().startsWith("The request signature we calculated does not match"), e.getMessage());
        e = assertThrows(SQLException.class, () -> connect(";AWSAccessKey=other").getTableInfo(null, null, "Users"));
        assertEquals("The security token included in the request is invalid.", e.getMessage());
        e = assertThrows(SQLException.class, () -> connect("").getTableInfo(null, null, "Nope"));
        assertEquals("Requested resource not found: Table: Nope not found", e.getMessage());
        assertEquals("ResourceNotFoundException", e.getSQLState());
    }
}
