/*
 * Turns a batch of collected rows into one BatchExecuteStatement request and records an outcome
 * for each row. Callers add rows through addRow. Then execute builds one statement per row
 * according to the query type (insert, update or delete) and posts them all in a single signed
 * request. The ResponseParser calls onResult once for each element under /json/Responses, and each
 * call fills results under the row index kept by resultCount. If building or sending throws, every
 * row gets an InternalFailure entry instead.
 */
package IxdaFen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

class BatchStatementExecutor implements BatchCallback, ResultProvider {
    private final DynamoConnection connection;
    private final ExecutionContext context;
    private final Query query;
    private final TableInfo tableInfo;
    /**
     * Keys are lower-cased column names; during UPDATE a column whose lower-cased name is present
     * goes into the WHERE clause instead of the SET list.
     */
    private final Hashtable keyColumns;
    private final ColumnSet columnSet;
    /**
     * Maps a row index written as a decimal string ("0", "1", ...) to a Hashtable holding
     * AffectedRows, Success, ErrorStatusCode and ErrorMessage.
     */
    private final Hashtable results;
    private final List<HashMap> rows;
    /**
     * Counts onResult calls; the n-th call writes the entry for row n-1, so the code relies on
     * responses arriving in the same order as the statements.
     */
    private int resultCount = 0;
    private String errorType;

    /**
     * The connection and query are read from the context under the keys "connection" and "query",
     * and the table metadata is fetched once here so every statement built later reuses it.
     */
    public BatchStatementExecutor(ExecutionContext aContext, Hashtable aKeyColumns, ColumnSet aColumnSet) throws DriverException {
        context = aContext;
        connection = (DynamoConnection) aContext.get("connection");
        query = (Query) aContext.get("query");
        tableInfo = DynamoHelper.getTableInfo(connection, query.getTable().getName());
        keyColumns = aKeyColumns;
        columnSet = aColumnSet;
        rows = new ArrayList<HashMap>();
        results = new Hashtable();
    }

    @Override
    public Hashtable getResults() {
        return results;
    }

    @Override
    public void setErrorType(String type) {
        errorType = type;
    }

    @Override
    public void addRow(HashMap row) {
        rows.add(row);
    }

    @Override
    public int rowCount() {
        return rows.size();
    }

    @Override
    public String getErrorType() {
        return errorType;
    }

    @Override
    public void execute(ThreadGroup aThreadGroup) throws Exception {
        try {
            sendBatch();
        } catch (Exception e) {
            for (int i = 0; i < rows.size(); i++) {
                recordResult("InternalFailure", StringUtil.getMessage(e), i);
            }
        }
    }

    private void sendBatch() throws DriverException {
        String[] statements = buildStatements();
        JsonBuilder body = new JsonBuilder();
        body.setFormatted(false);
        // Statements keep row order in Statements[i], which is what lets the i-th response be
        // matched to row i.
        for (int i = 0; i < statements.length; i++) {
            body.put("$json.Statements[" + i + "].Statement", statements[i], JsonType.STRING);
        }
        DynamoRequest request = DynamoSupport.createRequest(connection);
        request.setUrl(DynamoSupport.getEndpoint(connection));
        // signRequest receives the same unformatted body text that is later set on the sender, so
        // the signed content and the sent content are identical.
        DynamoSupport.signRequest(request, connection, "post", body.toString(), "BatchExecuteStatement");
        ResponseParser handler = new ResponseParser(context);
        handler.setCallback(this);
        // Each element under Responses triggers one onResult callback on this object.
        handler.setItemPath("/json/Responses");
        RequestSender op = new RequestSender(request, handler);
        op.setBody(body.toString());
        op.send("POST");
    }

    @Override
    public void onResult(ExecutionContext response) throws DriverException {
        resultCount++;
        String detail = response.getResponse().getValue("Error.Message");
        String code = response.getResponse().getValue("Error.Code");
        recordResult(code, detail, this.resultCount - 1);
    }

    /**
     * Success depends only on detail being null or empty, not on code. A null code or detail
     * becomes the text "null" through the + "" concatenation. Example: code null and detail null
     * give AffectedRows "1", ErrorStatusCode "null" and ErrorMessage "null".
     */
    private void recordResult(String code, String detail, int index) {
        boolean passed;
        Hashtable info;
        passed = StringUtil.isNullOrEmpty(detail);
        info = new Hashtable();
        info.put("AffectedRows", passed ? "1" : "0");
        info.put("Success", TextHelper.booleanString(passed));
        info.put("ErrorStatusCode", code + "");
        info.put("ErrorMessage", detail + "");
        results.put(index + "", info);
    }

    /**
     * Each row is written out as SQL text, parsed with parseQuery, prepared against the table
     * metadata, then converted with toStatement. A query type other than INSERT, UPDATE or DELETE
     * leaves that row's slot null.
     */
    private String[] buildStatements() throws DriverException {
        String statement, value, columnName;
        StringBuilder columns, values, builder;
        String[] statements = new String[rows.size()];
        String table = query.getTable().getName();
        for (int i = 0; i < rows.size(); i++) {
            statement = null;
            if (query.getType() == QueryType.INSERT) {
                columns = new StringBuilder();
                values = new StringBuilder();
                for (Column column : columnSet.columns) {
                    columnName = column.getName();
                    value = (String) rows.get(i).get(columnName);
                    // A missing value becomes the bare literal null. A text column is
                    // single-quoted with inner quotes doubled. Any other value is inserted as
                    // written.
                    if (value == null) {
                        value = "null";
                    } else if (DynamoHelper.resolveType(column.getType(), ColumnType.TEXT) == ColumnType.TEXT) {
                        value = quoteText(value);
                    }
                    columns.append("\"").append(columnName).append("\"").append(",");
                    values.append(value).append(",");
                }
                // Drops the trailing comma from each list; with an empty columnSet the length
                // would become -1 and setLength would throw.
                columns.setLength(columns.length() - 1);
                values.setLength(values.length() - 1);
                // Example: columns a and b with values 1 and text x give INSERT INTO "t"
                // ("a","b")VALUES (1,'x').
                Query tempQuery = DynamoSupport.parseQuery(new StringBuilder().append("INSERT INTO ").append("\"").append(table).append("\"")
                        .append(" ").append("(").append(columns).append(")").append("VALUES (").append(values)
                        .append(")").toString());
                DynamoSupport.prepareQuery(connection, tableInfo, tempQuery);
                statement = DynamoSupport.toStatement(tempQuery, tableInfo);
            } else if (query.getType() == QueryType.UPDATE) {
                builder = new StringBuilder();
                columns = new StringBuilder();
                values = new StringBuilder();
                builder.append("UPDATE \"").append(table).append("\"").append(" ").append("SET").append(" ");
                for (Column column : columnSet.columns) {
                    columnName = column.getName();
                    value = (String) rows.get(i).get(columnName);
                    StringBuilder assignment = new StringBuilder();
                    assignment.append("\"").append(column.getName()).append("\"");
                    if (value == null) {
                        value = "null";
                    } else if (DynamoHelper.resolveType(column.getType(), ColumnType.TEXT) == ColumnType.TEXT) {
                        value = quoteText(value);
                    }
                    assignment.append("=").append(value);
                    // Key columns, matched by lower-cased name, are joined with AND into the WHERE
                    // clause, and all other columns are joined with commas into SET. Example:
                    // keyColumns {id}, id 5 and text name x give UPDATE "t" SET "name"='x'  WHERE
                    // "id"=5.
                    if (keyColumns.containsKey(column.getName().toLowerCase())) {
                        values.append(values.length() == 0 ? "" : " AND ").append(assignment);
                    } else {
                        columns.append(columns.length() == 0 ? "" : ",").append(assignment);
                    }
                }
                builder.append(columns).append(" ").append(" WHERE ").append(values);
                Query tempQuery = DynamoSupport.parseQuery(builder.toString());
                DynamoSupport.prepareQuery(connection, tableInfo, tempQuery);
                // Only the UPDATE statement is passed through TextHelper.normalize.
                statement = TextHelper.normalize(DynamoSupport.toStatement(tempQuery, tableInfo));
            } else if (query.getType() == QueryType.DELETE) {
                builder = new StringBuilder();
                builder.append("DELETE FROM \"").append(table).append("\"").append(" ").append("WHERE").append(" ");
                // Every column in columnSet becomes an equality condition, so the row must carry a
                // value for each of them.
                for (Column column : columnSet.columns) {
                    columnName = column.getName();
                    value = (String) rows.get(i).get(columnName);
                    builder.append("\"").append(column.getName()).append("\"").append(" ");
                    if (DynamoHelper.resolveType(column.getType(), JsonType.STRING) == JsonType.STRING) {
                        value = quoteText(value);
                    }
                    builder.append(" ").append("=").append(" ").append(value).append(" AND ");
                }
                // Removes the final " AND ", which is five characters.
                builder.setLength(builder.length() - 5);
                Query tempQuery = DynamoSupport.parseQuery(builder.toString());
                DynamoSupport.prepareQuery(connection, tableInfo, tempQuery);
                statement = DynamoSupport.toStatement(tempQuery, tableInfo);
            }
            statements[i] = statement;
        }
        return statements;
    }

    /**
     * Doubles embedded single quotes, e.g. O'Brien becomes 'O''Brien'; String.valueOf turns a null
     * value into 'null'.
     */
    private static String quoteText(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
