package IxdaFen;

import java.sql.Types;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DynamoDB calls shared by the engine: a table's columns and one ExecuteStatement page.
 */
class DynamoHelper {
    /**
     * The key columns from DescribeTable, then a column per value path found in the first
     * RowScanDepth items, in order of first appearance.
     */
    static TableInfo getTableInfo(DynamoConnection connection, String table) throws DriverException {
        JsonBuilder body = new JsonBuilder();
        body.setFormatted(false);
        body.put("$json.TableName", table, JsonType.STRING);
        ExecutionContext context = new ExecutionContext();
        send(connection, "DescribeTable", body.toString(), new ResponseParser(context));
        DataRecord described = context.getResponse();
        LinkedHashMap<String, Integer> types = new LinkedHashMap<String, Integer>();
        TableInfo info = new TableInfo(table);
        char separator = DynamoSupport.getSeparator(connection);
        for (int i = 0; described.getValue("Table.KeySchema[" + i + "].AttributeName") != null; i++) {
            String key = described.getValue("Table.KeySchema[" + i + "].AttributeName");
            String type = "S";
            for (int j = 0; described.getValue("Table.AttributeDefinitions[" + j + "].AttributeName") != null; j++) {
                if (key.equals(described.getValue("Table.AttributeDefinitions[" + j + "].AttributeName"))) {
                    type = described.getValue("Table.AttributeDefinitions[" + j + "].AttributeType");
                }
            }
            addColumn(info, key, sqlType(JsonValueType.typeOf(type)), separator).setProperty("other:keytype", described.getValue("Table.KeySchema[" + i + "].KeyType"));
            types.put(key, null);
        }
        Scan scan = new Scan(types);
        int depth = Integer.parseInt(connection.getProperty("RowScanDepth"));
        String token = null;
        do {
            token = execute(connection, "SELECT * FROM \"" + table + "\"", depth - scan.rows, token, scan);
        } while (token != null && scan.rows < depth);
        for (Map.Entry<String, Integer> column : types.entrySet()) {
            if (column.getValue() != null) {
                addColumn(info, column.getKey(), resolveType(column.getValue(), Types.VARCHAR), separator);
            }
        }
        return info;
    }

    /**
     * N is DECIMAL, BOOL is BOOLEAN, any other DynamoDB type VARCHAR.
     */
    private static int sqlType(int valueType) {
        return valueType == JsonValueType.typeOf("N") ? Types.DECIMAL : valueType == JsonValueType.typeOf("BOOL") ? Types.BOOLEAN : Types.VARCHAR;
    }

    /**
     * A column named by the path with its indexes as parts ("l[0]" gives "l.0").
     */
    private static Column addColumn(TableInfo info, String path, int type, char separator) {
        String name = path.replace("[", String.valueOf(separator)).replace("]", "");
        Column column = new Column(name, type);
        StringBuilder quoted = new StringBuilder();
        SelectListBuilder.appendPath(name, new StringBuilder(), quoted, separator);
        column.setProperty("other:fullpath", path);
        column.setProperty("other:relativepath", name);
        column.setProperty("other:apiname", quoted.toString());
        info.columns.add(column);
        return column;
    }

    /**
     * The type, or the default when the type is 0 (unknown).
     */
    static int resolveType(int type, int defaultType) {
        return type == 0 ? defaultType : type;
    }

    /**
     * Runs one ExecuteStatement page and writes its items into the target (a target that is also
     * a PathListener hears every value path); returns the response's NextToken or null.
     */
    static String execute(DynamoConnection conn, String statement, int limit, String nextToken, RecordWriter target) throws DriverException {
        JsonBuilder body = new JsonBuilder();
        body.setFormatted(false);
        body.put("$json.Statement", statement, JsonType.STRING);
        if (limit > 0) {
            body.put("$json.Limit", String.valueOf(limit), JsonType.NUMBER);
        }
        if (nextToken != null) {
            body.put("$json.NextToken", nextToken, JsonType.STRING);
        }
        JsonParser parser = new JsonParser(target);
        parser.reset();
        parser.setPathSeparator(DynamoSupport.getSeparator(conn));
        String flatten = conn.getProperty("FlattenArrays");
        parser.setMaxDepth(StringUtil.isNullOrEmpty(flatten) ? 0 : Integer.parseInt(flatten));
        Hashtable aliases = new Hashtable();
        aliases.put("NextToken", "NextToken");
        parser.setKeyAliases(aliases);
        if (target instanceof PathListener) {
            parser.setPathListener((PathListener) target);
        }
        send(conn, "ExecuteStatement", body.toString(), parser);
        return (String) parser.getResults().get("NextToken");
    }

    private static void send(DynamoConnection conn, String action, String body, CharInputHandler handler) throws DriverException {
        DynamoRequest request = DynamoSupport.createRequest(conn);
        request.setUrl(DynamoSupport.getEndpoint(conn));
        DynamoSupport.signRequest(request, conn, "POST", body, action);
        RequestSender sender = new RequestSender(request, handler);
        sender.setBody(body);
        sender.send("POST");
    }

    /**
     * The row scan: counts the items and keeps each value path's java.sql.Types type, 0 while only
     * nulls were seen; a path seen with two types becomes VARCHAR, and key paths (null) keep their
     * DescribeTable type.
     */
    private static class Scan implements RecordWriter, PathListener {
        private final DataRecord record = new DataRecord();
        private final LinkedHashMap<String, Integer> types;
        int rows;

        Scan(LinkedHashMap<String, Integer> types) {
            this.types = types;
        }

        public DataRecord getRecord() {
            return record;
        }

        public void setField(String name, String value) {
        }

        public void writeRecord() {
            rows++;
        }

        public void keyAdded(String key) {
        }

        public void keyRemoved(String key) {
        }

        public void indexAdded(int index) {
        }

        public void indexRemoved(int index) {
        }

        public void valueRecorded(String path, String value, int type) {
            int sqlType = value == null ? 0 : sqlType(type);
            Integer seen = types.get(path);
            if (!types.containsKey(path)) {
                types.put(path, sqlType);
            } else if (seen != null && sqlType != 0 && seen != sqlType) {
                types.put(path, seen == 0 ? sqlType : Types.VARCHAR);
            }
        }
    }
}
