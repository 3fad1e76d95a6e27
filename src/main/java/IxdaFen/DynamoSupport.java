package IxdaFen;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.List;

class DynamoSupport {
    static DynamoRequest createRequest(DynamoConnection connection) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    static String getEndpoint(DynamoConnection connection) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    static void signRequest(DynamoRequest request, DynamoConnection connection, String method, String body, String action) throws DriverException {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    static char getSeparator(DynamoConnection connection) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    static Query parseQuery(String sql) throws DriverException {
        return SqlParser.parse(sql);
    }

    /**
     * Names the statement's columns as the table has them, and gives a value for a numeric or
     * boolean column that type when its text is one.
     */
    static void prepareQuery(DynamoConnection connection, TableInfo table, Query query) throws DriverException {
        List<String> columns = query.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            int c = table.findColumn(columns.get(i), null);
            Expression value = query.getValues().get(i);
            if (c < 0) {
                continue;
            }
            columns.set(i, table.getColumnName(c));
            if (value.getKind() == Expression.LITERAL && value.getValue() instanceof String) {
                String text = ((String) value.getValue()).trim();
                int type = table.getColumn(c).getType();
                if (type == Types.DECIMAL && text.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) {
                    query.getValues().set(i, Expression.literal(new BigDecimal(text)));
                } else if (type == Types.BOOLEAN && (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))) {
                    query.getValues().set(i, Expression.literal(Boolean.valueOf(text.toLowerCase())));
                }
            }
        }
    }

    /**
     * The query as PartiQL, its values written into the text: SELECT list FROM "t", INSERT INTO
     * "t" VALUE {...}, UPDATE "t" SET ... WHERE ..., DELETE FROM "t" WHERE ....
     */
    static String toStatement(Query query, TableInfo table) throws DriverException {
        StringBuilder sb = new StringBuilder();
        String name = quote(query.getTable().getName(), '"');
        List<String> columns = query.getColumns();
        switch (query.getType()) {
        case SELECT:
            sb.append("SELECT ");
            for (SelectItem item : query.getSelect().getItems()) {
                sb.append(sb.length() > 7 ? ", " : "").append(item.getName());
            }
            sb.append(" FROM ").append(name);
            break;
        case INSERT:
            sb.append("INSERT INTO ").append(name).append(" VALUE {");
            for (int i = 0; i < columns.size(); i++) {
                sb.append(i > 0 ? ", " : "").append(quote(columns.get(i), '\'')).append(" : ")
                        .append(partiql(query.getValues().get(i), table));
            }
            sb.append("}");
            break;
        case UPDATE:
            sb.append("UPDATE ").append(name).append(" SET ");
            for (int i = 0; i < columns.size(); i++) {
                sb.append(i > 0 ? ", " : "").append(quote(columns.get(i), '"')).append(" = ")
                        .append(partiql(query.getValues().get(i), table));
            }
            break;
        default:
            sb.append("DELETE FROM ").append(name);
        }
        if (query.getWhere() != null) {
            sb.append(" WHERE ").append(partiql(query.getWhere(), table));
        }
        return sb.toString();
    }

    private static String quote(String text, char quote) {
        return quote + text.replace(String.valueOf(quote), quote + "" + quote) + quote;
    }

    private static String partiql(Expression e, TableInfo table) throws DriverException {
        List<Expression> o = e.getOperands();
        switch (e.getKind()) {
        case Expression.LITERAL:
            Object v = e.getValue();
            if (v instanceof String) {
                return quote((String) v, '\'');
            }
            return v == null ? "NULL" : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
        case Expression.COLUMN:
            int c = table.findColumn(e.getName(), null);
            return quote(c < 0 ? e.getName() : table.getColumnName(c), '"');
        case Expression.LIST:
            StringBuilder list = new StringBuilder("[");
            for (Expression item : o) {
                list.append(list.length() > 1 ? ", " : "").append(partiql(item, table));
            }
            return list.append("]").toString();
        case Expression.OPERATOR:
            String op = e.getName();
            if (op.equals("AND") || op.equals("OR")) {
                return "(" + partiql(o.get(0), table) + " " + op + " " + partiql(o.get(1), table) + ")";
            }
            if (op.startsWith("IS")) {
                return partiql(o.get(0), table) + " " + op;
            }
            if (op.equals("BETWEEN")) {
                return partiql(o.get(0), table) + " BETWEEN " + partiql(o.get(1), table) + " AND " + partiql(o.get(2), table);
            }
            if (op.endsWith("CONTAINS")) {
                return op.replace("CONTAINS", "contains(") + partiql(o.get(0), table) + ", " + partiql(o.get(1), table) + ")";
            }
            if (!op.contains("LIKE") && o.get(1).getKind() != Expression.SUBQUERY) {
                return partiql(o.get(0), table) + " " + (op.equals("!=") ? "<>" : op) + " " + partiql(o.get(1), table);
            }
        default:
            throw ExceptionFactory.create("SQL", "UPDATE and DELETE don't support {0} in WHERE.",
                    new Object[] { e.getName() != null ? e.getName() : "a subquery" });
        }
    }
}
