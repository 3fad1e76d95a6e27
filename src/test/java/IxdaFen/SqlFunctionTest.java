/*
 * Looks each function up by name in the SqlFunction registry, ignoring case, and evaluates it with
 * a fresh context and the given arguments. A null argument gives null, and a wrong argument count
 * or a non-numeric LOG10 input throws.
 */
package IxdaFen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SqlFunctionTest {
    private static Object call(String name, Object... args) throws Exception {
        return SqlFunction.lookup(name).evaluate(new ExecutionContext(), args);
    }

    @Test
    void log10ThroughTheRegistry() throws Exception {
        assertEquals(3.0, call("log10", 1000));
        assertEquals(2.0, call("LOG10", "100"));
        assertNull(call("LOG10", (Object) null));
        assertThrows(DriverException.class, () -> call("LOG10", 1, 2));
        assertThrows(DriverException.class, () -> call("LOG10", "abc"));
    }

    @Test
    void octetLengthCountsBytes() throws Exception {
        // é counts as two bytes, as in UTF-8, and 123 is measured as its three-character text.
        assertEquals(2, call("OCTET_LENGTH", "é"));
        assertEquals(3, call("OCTET_LENGTH", 123));
        assertNull(call("OCTET_LENGTH", (Object) null));
        assertThrows(DriverException.class, () -> call("OCTET_LENGTH"));
    }
}
