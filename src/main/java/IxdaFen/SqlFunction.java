/*
 * Keeps one class-wide registry of scalar functions, filled with two functions when the class is
 * initialized. SqlParser calls lookup to reject calls to unknown functions, and each subclass
 * implements evaluate, with checkArguments, isNull and toResult as shared helpers.
 */
package IxdaFen;

import java.util.Hashtable;

/**
 * A scalar SQL function: its name, the java.sql.Types of its result and how many arguments it
 * takes. Functions are registered under their names; lookup finds them ignoring case.
 */
public abstract class SqlFunction {
    /**
     * Keyed by the name exactly as getName returns it; Hashtable makes register and lookup
     * synchronized.
     */
    private static final Hashtable<String, SqlFunction> functions = new Hashtable<String, SqlFunction>();

    static {
        register(new Log10Function());
        register(new OctetLengthFunction());
    }

    private final String name;
    private final int type;
    private final int minArgs;
    private final int maxArgs;

    protected SqlFunction(String name, int type, int minArgs, int maxArgs) {
        this.name = name;
        this.type = type;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    static void register(SqlFunction function) {
        functions.put(function.getName(), function);
    }

    /**
     * Upper-cases the name it is given, so a function is found only if it was registered under an
     * upper-case name; a call written log10 finds an entry stored as LOG10.
     */
    static SqlFunction lookup(String name) {
        return functions.get(name.toUpperCase());
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public abstract Object evaluate(EvaluationContext ctx, Object[] args) throws Exception;

    protected void checkArguments(Object[] args) throws DriverException {
        // A null array counts as zero arguments; with minArgs 1 and maxArgs 2, three arguments
        // throw with a message ending in not 3.
        int count = args == null ? 0 : args.length;
        if (count < minArgs || count > maxArgs) {
            throw ExceptionFactory.create("Function", "The function {0} takes {1} to {2} arguments, not {3}.",
                    new Object[] { name, minArgs, maxArgs, count });
        }
    }

    protected boolean isNull(Object value) {
        return value == null;
    }

    protected Object toResult(double value) {
        return Double.valueOf(value);
    }
}
