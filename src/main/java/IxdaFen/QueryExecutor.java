/*
 * Runs a parsed SELECT or UNION inside the driver. execute first rewrites RIGHT JOINs, then run
 * splits a UNION into its halves and gives each SELECT to a Scope. A Scope must resolve every
 * column reference before it reads anything, because the resolved names decide which columns each
 * table is asked for. It then reads whole tables page by page, joins their rows in nested loops,
 * filters them by WHERE and builds the output rows. The ExecutionContext and the cache of
 * IN-subquery results belong to the executor and are shared by every statement it runs.
 */
package IxdaFen;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Runs a SELECT. Each table is read from DynamoDB with the select list SelectListBuilder builds
 * for the columns the query uses, page by page; joins, WHERE, functions and COUNT(*) are
 * evaluated here, since DynamoDB's PartiQL has none of them.
 */
class QueryExecutor {
    private final DynamoConnection connection;
    private final ExecutionContext context = new ExecutionContext();
    /**
     * Keyed by node identity and never cleared, so an IN subquery runs once for the life of this
     * executor and later executions reuse its values.
     */
    private final Map<QueryNode, List<Object>> subqueries = new IdentityHashMap<QueryNode, List<Object>>();

    QueryExecutor(DynamoConnection connection) {
        this.connection = connection;
        // Functions receive this context when they are evaluated, so they can reach the connection
        // under this key.
        context.put("connection", connection);
    }

    /**
     * RIGHT JOINs are first rewritten as LEFT JOINs, in the query and in its subqueries.
     */
    ExecutedCommand execute(Query query) throws Exception {
        // Stored before the rewrite runs, in the same context that is passed to the rewriter.
        context.put("query", query);
        List<Exception> errors = new ArrayList<Exception>();
        // The rewriter is the only step of its chain (it has no previous step) and reports
        // problems through the list instead of throwing; only the first collected error is
        // rethrown.
        new RightJoinRewriter(null, errors).visit(query, context);
        if (!errors.isEmpty()) {
            throw errors.get(0);
        }
        // Only a QueryNode can run here; any other statement node fails the cast.
        return run((QueryNode) query.getNode());
    }

    private ExecutedCommand run(QueryNode node) throws Exception {
        if (node instanceof SelectNode) {
            return new Scope((SelectNode) node).run();
        }
        // Any QueryNode that is not a SELECT is taken as a UNION; both halves run fully before
        // they are combined, and the left half's columns name the result.
        UnionNode union = (UnionNode) node;
        ExecutedCommand left = run(union.getLeft());
        ExecutedCommand right = run(union.getRight());
        if (left.columns.length != right.columns.length) {
            throw ExceptionFactory.create("SQL", "The queries of a UNION return {0} and {1} columns.",
                    new Object[] { left.columns.length, right.columns.length });
        }
        // UNION ALL keeps every row in order; plain UNION adds rows as lists to a LinkedHashSet,
        // which drops a row equal element by element to an earlier one and keeps first-seen order.
        // Example: left rows (1,'a'),(2,'b') and right row (1,'a') give two rows for UNION and
        // three for UNION ALL.
        Collection<List<Object>> rows = union.isAll() ? new ArrayList<List<Object>>() : new LinkedHashSet<List<Object>>();
        for (ExecutedCommand part : new ExecutedCommand[] { left, right }) {
            for (Object[] row : part.rows) {
                rows.add(Arrays.asList(row));
            }
        }
        ExecutedCommand result = new ExecutedCommand(left.columns);
        for (List<Object> row : rows) {
            result.rows.add(row.toArray());
        }
        return result;
    }

    /**
     * One base table of a SELECT: its metadata, the columns the query names (once each, in order
     * of first use), and every row read, mapped from column name to typed value.
     */
    private static final class Source {
        final String name;
        final String alias;
        final TableInfo info;
        final List<String> needed = new ArrayList<String>();
        final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        /**
         * Set by SELECT * or t.*, so read fetches every column of the table.
         */
        boolean all;

        Source(FromItem item, TableInfo info) {
            this.name = item.getName();
            this.alias = item.getAlias() != null ? item.getAlias() : item.getName();
            this.info = info;
        }
    }

    /**
     * Where a column reference points: the index of its Source in the scope's list, the table's
     * own spelling of the column, and its java.sql.Types code (VARCHAR when the table has no such
     * column).
     */
    private static final class Ref {
        final int source;
        final String column;
        final int type;

        Ref(int source, String column, int type) {
            this.source = source;
            this.column = column;
            this.type = type;
        }
    }

    /**
     * One SELECT: its tables in FROM order, and each column reference resolved to a table.
     */
    private final class Scope {
        private final SelectNode select;
        /**
         * Tables in FROM order, subquery tables included; a Source's index in this list is its
         * slot in every row array.
         */
        private final List<Source> sources = new ArrayList<Source>();
        /**
         * Maps each FROM item, by identity, to its Source index, so base can find that item's
         * rows.
         */
        private final Map<FromItem, Integer> indexes = new IdentityHashMap<FromItem, Integer>();
        /**
         * Maps each resolved column expression, by identity, to its Ref; eval looks columns up
         * here, so every expression it meets must have been resolved first.
         */
        private final Map<Expression, Ref> refs = new IdentityHashMap<Expression, Ref>();
        private final List<JoinClause> joins = new ArrayList<JoinClause>();

        Scope(SelectNode select) {
            this.select = select;
        }

        ExecutedCommand run() throws Exception {
            // Tables are collected from the first FROM item and its join chain, with subqueries in
            // FROM flattened into the same list, so every row array has one slot per table.
            collect(select.getFromItems().get(0));
            List<Expression> outputs = new ArrayList<Expression>();
            List<Column> columns = new ArrayList<Column>();
            boolean count = false;
            for (SelectItem item : select.getItems()) {
                if (item instanceof AllColumnsItem) {
                    String table = ((AllColumnsItem) item).getTable();
                    for (int i = 0; i < sources.size(); i++) {
                        Source s = sources.get(i);
                        // A null table means a bare *, which takes every table; t.* takes only the
                        // tables whose alias matches, ignoring case.
                        if (table == null || table.equalsIgnoreCase(s.alias)) {
                            s.all = true;
                            for (Column c : s.info.getColumns()) {
                                Expression e = Expression.column(c.getName());
                                // These expressions are registered directly instead of through
                                // resolve, so they are not added to needed; the all flag makes
                                // read fetch every column instead.
                                refs.put(e, new Ref(i, c.getName(), c.getType()));
                                outputs.add(e);
                                columns.add(column(c.getName(), c.getType(), s));
                            }
                        }
                    }
                } else if (item instanceof FunctionItem) {
                    Expression call = ((FunctionItem) item).getCall();
                    resolveAll(call);
                    // Any COUNT item, whatever its argument, turns the result into a single row;
                    // its type is INTEGER, while other functions take the type SqlFunction
                    // reports.
                    count |= call.getName().equals("COUNT");
                    outputs.add(call);
                    // Function columns are labelled with their alias and tagged with the first
                    // table's name.
                    columns.add(column(item.getAlias(), call.getName().equals("COUNT") ? Types.INTEGER
                            : SqlFunction.lookup(call.getName()).getType(), sources.get(0)));
                } else {
                    Expression e = Expression.column(item.getName());
                    Ref ref = resolve(e);
                    outputs.add(e);
                    // Without an alias, the label is the resolved column name without any table
                    // prefix; for example, u.name is labelled name.
                    columns.add(column(item.getAlias() != null ? item.getAlias() : ref.column, ref.type, sources.get(ref.source)));
                }
            }
            // Resolved before any table is read, because read fetches only the columns in needed
            // and eval needs each expression's Ref.
            resolveAll(select.getWhere());
            for (JoinClause join : joins) {
                resolveAll(join.getCondition());
            }
            for (Source s : sources) {
                read(s);
            }
            List<Object[]> rows = new ArrayList<Object[]>();
            for (Object[] row : join(select.getFromItems().get(0))) {
                if (select.getWhere() == null || test(select.getWhere(), row)) {
                    rows.add(row);
                }
            }
            ExecutedCommand result = new ExecutedCommand(columns.toArray(new Column[0]));
            // The total is taken after WHERE and before the rows collapse to one, so COUNT reports
            // the number of filtered rows.
            int total = rows.size();
            // Example: SELECT COUNT(*), name FROM t WHERE x > 1 with three matching rows gives one
            // row holding 3 and the first match's name; with no match it gives 0 and null.
            if (count) {
                // COUNT(*) gives one row; other items take their values from the first row
                rows = Collections.singletonList(rows.isEmpty() ? new Object[sources.size()] : rows.get(0));
            }
            for (Object[] row : rows) {
                Object[] values = new Object[outputs.size()];
                for (int i = 0; i < values.length; i++) {
                    Expression e = outputs.get(i);
                    // A COUNT output takes the total; every other output is evaluated against the
                    // row.
                    values[i] = e.getKind() == Expression.FUNCTION && e.getName().equals("COUNT") ? total : eval(e, row);
                }
                result.rows.add(values);
            }
            return result;
        }

        private Column column(String label, int type, Source source) {
            Column c = new Column(label, type);
            // Each output column records the table it came from under the property other:table.
            c.setProperty("other:table", source.name);
            return c;
        }

        private void collect(FromItem item) throws DriverException {
            // Walks the chain of an item, its join's table, that table's join and so on, recording
            // each join clause in order so its ON condition can be resolved later.
            for (; item != null; item = item.hasJoin() ? item.getJoin().getTable() : null) {
                if (item.hasJoin()) {
                    joins.add(item.getJoin());
                }
                if (item.isSubquery()) {
                    // A subquery in FROM adds its own tables to this scope instead of producing a
                    // separate result.
                    collect(item.getSubquery());
                } else {
                    indexes.put(item, sources.size());
                    // Table metadata is looked up in the connection's current catalog and schema.
                    sources.add(new Source(item, connection.getTableInfo(connection.getCatalog(), connection.getSchema(), item.getName())));
                }
            }
        }

        private void resolveAll(Expression e) throws DriverException {
            // Only column leaves are resolved; every other kind of expression is walked through
            // its operands, and a null expression (no WHERE, no ON) is skipped.
            if (e != null && e.getKind() == Expression.COLUMN) {
                resolve(e);
            } else if (e != null) {
                for (Expression operand : e.getOperands()) {
                    resolveAll(operand);
                }
            }
        }

        /**
         * "t.c" names column c of the table aliased t; a bare name is the column of the first
         * table that has it, or of the first table.
         */
        private Ref resolve(Expression e) {
            String path = e.getName();
            int source = -1;
            String[] parts = path.split("\\.", 2);
            // A prefix counts only when it matches a table alias, ignoring case; the first
            // matching table wins and the prefix is dropped from the path. Example: with Users
            // aliased u and Orders aliased o, u.name resolves to table 0, column name.
            for (int i = 0; i < sources.size() && parts.length == 2 && source < 0; i++) {
                if (parts[0].equalsIgnoreCase(sources.get(i).alias)) {
                    source = i;
                    path = parts[1];
                }
            }
            // Without a matching alias, the whole name is looked up in each table's metadata in
            // FROM order; with Users and Orders, a bare total that only Orders has resolves to
            // table 1.
            for (int i = 0; i < sources.size() && source < 0; i++) {
                if (sources.get(i).info.findColumn(path, null) > -1) {
                    source = i;
                }
            }
            // When no table claims the name, it falls to the first table, keeping the name as
            // written and typed VARCHAR.
            Source s = sources.get(Math.max(source, 0));
            int c = s.info.findColumn(path, null);
            Ref ref = new Ref(Math.max(source, 0), c > -1 ? s.info.getColumnName(c) : path,
                    c > -1 ? s.info.getColumn(c).getType() : Types.VARCHAR);
            // needed keeps each column once, in order of first reference; read requests exactly
            // these columns unless all columns are wanted.
            if (!s.needed.contains(ref.column)) {
                s.needed.add(ref.column);
            }
            refs.put(e, ref);
            return ref;
        }

        /**
         * Reads every page of the table, keeping the columns the query uses under their names.
         */
        private void read(Source s) throws Exception {
            List<String> names = new ArrayList<String>(s.needed);
            // An empty list is also filled with every column: SELECT COUNT(*) FROM t names no
            // column of t, so all of t's columns are read.
            if (s.all || names.isEmpty()) {
                for (Column c : s.info.getColumns()) {
                    if (!names.contains(c.getName())) {
                        names.add(c.getName());
                    }
                }
            }
            ItemList<SelectItem> items = new ItemList<SelectItem>();
            for (String name : names) {
                items.add(new ColumnItem(name));
            }
            FromItemList from = new FromItemList();
            from.add(new FromItem(null, null, s.name, null));
            // The column list goes through SelectListBuilder as a one-table SELECT, and its result
            // list, not the plain names, forms the statement text.
            SelectListBuilder builder = new SelectListBuilder(connection,
                    new Query(QueryType.SELECT, new SelectNode(items, from, null), from.get(0), null)).build();
            String statement = DynamoSupport.toStatement(new Query(QueryType.SELECT,
                    new SelectNode(builder.getResultList(false), from, null), from.get(0), null), s.info);
            // The alias map turns each field path in the response into the name the value is
            // stored under in the record.
            Hashtable aliases = builder.getAliasMap();
            char separator = DynamoSupport.getSeparator(connection);
            RecordWriter writer = new RecordWriter() {
                private final DataRecord record = new DataRecord();

                public DataRecord getRecord() {
                    return record;
                }

                public void setField(String path, String value) {
                    // an array index "[i]" stands as separator + i in a column's name
                    Object name = aliases.get(path);
                    // Example: if the separator is '.', a path items[2] that is not found as
                    // written is looked up again as items.2.
                    record.setValue((String) (name != null ? name : aliases.get(path.replaceAll("\\[(\\d+)\\]", separator + "$1"))), value);
                }

                public void writeRecord() {
                    // Each record becomes a new map over every requested name, with each value
                    // converted by typed to its column's type (VARCHAR when the table has no such
                    // column).
                    Map<String, Object> row = new HashMap<String, Object>();
                    for (String name : names) {
                        int c = s.info.findColumn(name, null);
                        row.put(name, typed(record.getValue(name), c > -1 ? s.info.getColumn(c).getType() : Types.VARCHAR));
                    }
                    s.rows.add(row);
                }
            };
            // The Pagesize connection property must hold an integer; it sets the page size of each
            // request.
            int pageSize = Integer.parseInt(connection.getProperty("Pagesize"));
            String token = null;
            // Each call writes one page of rows and returns the token for the next page; a null
            // token ends the loop, so the table is read to its end no matter what WHERE says.
            do {
                token = DynamoHelper.execute(connection, statement, pageSize, token, writer);
            } while (token != null);
        }

        /**
         * The rows of a FROM item and the items joined to it, left to right; a row holds each
         * table's row at that table's index, null where a LEFT JOIN found no match.
         */
        private List<Object[]> join(FromItem item) throws Exception {
            List<Object[]> rows = base(item);
            // Joins run left to right along the chain, each one against the rows joined so far.
            for (JoinClause join = item.getJoin(); join != null; join = join.getTable().getJoin()) {
                List<Object[]> right = base(join.getTable());
                List<Object[]> joined = new ArrayList<Object[]>();
                for (Object[] left : rows) {
                    boolean matched = false;
                    for (Object[] r : right) {
                        // Cloned so the same left row can pair with several right rows.
                        Object[] row = left.clone();
                        for (int i = 0; i < row.length; i++) {
                            // Each table owns a different slot, so filling the left row's empty
                            // slots merges the two rows without overwriting anything; the
                            // condition is then tested on the merged row.
                            row[i] = row[i] != null ? row[i] : r[i];
                        }
                        if (test(join.getCondition(), row)) {
                            joined.add(row);
                            matched = true;
                        }
                    }
                    // A left row with no match is kept only for LEFT JOIN, with the joined table's
                    // slot left null; other join types drop it. Example: users 1 and 2, with
                    // orders only for user 1, give user 2 a single row whose order columns
                    // evaluate to null.
                    if (!matched && join.getType() == JoinType.LEFT) {
                        joined.add(left);
                    }
                }
                rows = joined;
            }
            return rows;
        }

        private List<Object[]> base(FromItem item) throws Exception {
            // A FROM subquery yields the joined rows of its own chain; its tables already have
            // slots in this scope.
            if (item.isSubquery()) {
                return join(item.getSubquery());
            }
            List<Object[]> rows = new ArrayList<Object[]>();
            int index = indexes.get(item);
            for (Map<String, Object> r : sources.get(index).rows) {
                // Every row array is as long as the scope's table list, with only this table's
                // slot set.
                Object[] row = new Object[sources.size()];
                row[index] = r;
                rows.add(row);
            }
            return rows;
        }

        private Object eval(Expression e, Object[] row) throws Exception {
            switch (e.getKind()) {
            case Expression.LITERAL:
                return e.getValue();
            case Expression.COLUMN:
                Ref ref = refs.get(e);
                // A null slot, left by an unmatched LEFT JOIN or by the empty COUNT row, reads as
                // null.
                Map<?, ?> values = (Map<?, ?>) row[ref.source];
                return values == null ? null : values.get(ref.column);
            case Expression.FUNCTION:
                Object[] args = new Object[e.getOperands().size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = eval(e.getOperands().get(i), row);
                }
                // Arguments are evaluated first, and the function receives them together with the
                // executor's shared context.
                return SqlFunction.lookup(e.getName()).evaluate(context, args);
            default:
                // Any other expression is evaluated as a condition and yields a Boolean.
                return test(e, row);
            }
        }

        /**
         * A comparison with null is false, as are IN, LIKE, CONTAINS and BETWEEN on null.
         */
        private boolean test(Expression e, Object[] row) throws Exception {
            if (e.getKind() != Expression.OPERATOR) {
                // A non-operator is true only when it evaluates to Boolean TRUE; a null or
                // non-Boolean value counts as false.
                return Boolean.TRUE.equals(eval(e, row));
            }
            String op = e.getName();
            List<Expression> o = e.getOperands();
            // AND and OR short-circuit, so a subquery or function on the right side may not run.
            if (op.equals("AND")) {
                return test(o.get(0), row) && test(o.get(1), row);
            } else if (op.equals("OR")) {
                return test(o.get(0), row) || test(o.get(1), row);
            }
            Object a = eval(o.get(0), row);
            // IS NULL is true for a null value; any other IS form is true for a non-null one.
            if (op.startsWith("IS")) {
                return (a == null) == op.equals("IS NULL");
            }
            boolean not = op.startsWith("NOT ");
            // IN and NOT IN both end in IN; the list comes from a cached subquery or from the
            // evaluated list items.
            if (op.endsWith("IN")) {
                List<Object> values = new ArrayList<Object>();
                if (o.get(1).getKind() == Expression.SUBQUERY) {
                    values = subquery(o.get(1).getSubquery());
                } else {
                    for (Expression item : o.get(1).getOperands()) {
                        values.add(eval(item, row));
                    }
                }
                boolean found = false;
                for (Object value : values) {
                    // Null items never match. Example: 5 IN (1, '5', NULL) is true, since 5 and
                    // '5' compare equal as numbers; 7 NOT IN (1, NULL) is true.
                    found |= a != null && value != null && compare(a, value) == 0;
                }
                // A null left side makes both IN and NOT IN false.
                return a != null && found != not;
            }
            Object b = eval(o.get(1), row);
            // Every remaining operator is false when either side is null, NOT forms included.
            if (a == null || b == null) {
                return false;
            }
            if (op.endsWith("LIKE")) {
                // LIKE becomes an anchored regular expression in which % matches any run of
                // characters and _ matches any single character, line breaks included; everything
                // else matches literally. Example: 'a%_' matches abc but not a.
                String regex = Pattern.quote(b.toString()).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                return Pattern.compile(regex, Pattern.DOTALL).matcher(a.toString()).matches() != not;
            } else if (op.endsWith("CONTAINS")) {
                // CONTAINS tests for a case-sensitive substring of the two values' text forms.
                return a.toString().contains(b.toString()) != not;
            } else if (op.equals("BETWEEN")) {
                Object high = eval(o.get(2), row);
                // BETWEEN is inclusive at both ends and false when the upper bound is null; for
                // example, 5 BETWEEN 1 AND 5 is true.
                return high != null && compare(a, b) >= 0 && compare(a, high) <= 0;
            }
            int c = compare(a, b);
            switch (op) {
            case "=":
                return c == 0;
            case "!=":
                return c != 0;
            case "<":
                return c < 0;
            case ">":
                return c > 0;
            case "<=":
                return c <= 0;
            // The default branch answers >=.
            default:
                return c >= 0;
            }
        }
    }

    /**
     * The first column of a subquery's rows, run once.
     */
    private List<Object> subquery(QueryNode node) throws Exception {
        // The subquery runs independently of the current row, and only its first output column is
        // kept.
        if (!subqueries.containsKey(node)) {
            List<Object> values = new ArrayList<Object>();
            for (Object[] row : run(node).rows) {
                values.add(row[0]);
            }
            subqueries.put(node, values);
        }
        return subqueries.get(node);
    }

    /**
     * Numbers compare by value when one side is a number and the other reads as one; all else
     * by its text.
     */
    static int compare(Object a, Object b) {
        // Example: 10 against '9.5' compares as numbers and is greater, though as text '10' sorts
        // first; 2 against '2.00' is equal, since BigDecimal's compareTo ignores scale.
        if (a instanceof Number || b instanceof Number) {
            try {
                return new BigDecimal(a.toString().trim()).compareTo(new BigDecimal(b.toString().trim()));
            } catch (NumberFormatException e) {
                // not both numbers: compared as text
            }
        }
        // Two strings compare as text even when both look numeric, so '10' sorts before '9'.
        return a.toString().compareTo(b.toString());
    }

    /**
     * A response value as its column's type: DECIMAL as BigDecimal, BOOLEAN as Boolean, else text.
     */
    static Object typed(String value, int type) {
        if (value == null) {
            return null;
        } else if (type == Types.BOOLEAN) {
            // Boolean.valueOf gives true only for true in any letter case; any other text becomes
            // false.
            return Boolean.valueOf(value);
        } else if (type == Types.DECIMAL) {
            try {
                // Text that is not a number stays a string instead of failing the read.
                return new BigDecimal(value);
            } catch (NumberFormatException e) {
                return value;
            }
        }
        // Every other type, integers included, stays as the response text.
        return value;
    }
}
