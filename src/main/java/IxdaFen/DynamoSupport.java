/*
 * Turns parsed SQL into PartiQL text for DynamoDB and signs the JSON API calls that carry it.
 * getEndpoint supplies the URL that the caller puts on a request from createRequest. signRequest
 * then sets the fixed headers and calls authorization last, because the signature covers whatever
 * headers the request already holds. On the query side, prepareQuery rewrites column names and
 * literal types in place before toStatement writes the text, which it builds by recursing through
 * partiql.
 */
package IxdaFen;

import java.math.BigDecimal;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.sql.Types;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class DynamoSupport {
    /**
     * The connection is not read here; the request starts with no URL, and the caller must set one
     * before signRequest parses it.
     */
    static DynamoRequest createRequest(DynamoConnection connection) {
        return new DynamoRequest();
    }

    /**
     * The URL property when set, else https://dynamodb.<region>.<Domain> (dynamodb-fips once FIPS
     * is on).
     */
    static String getEndpoint(DynamoConnection connection) {
        // A non-empty URL property wins outright, so Region, Domain and the FIPS switch are
        // ignored whenever it is set.
        String url = connection.getProperty("URL");
        if (!StringUtil.isNullOrEmpty(url)) {
            return url;
        }
        return "https://dynamodb" + (DriverConnection.isFipsEnabled() ? "-fips." : ".") + connection.getRegion() + "."
                + connection.getProperty("Domain");
    }

    /**
     * Sets the headers of a DynamoDB JSON API call and signs them and the body (Signature Version 4).
     */
    static void signRequest(DynamoRequest request, DynamoConnection connection, String method, String body, String action) throws DriverException {
        URI uri = URI.create(request.getUrl());
        request.setMethod(method.toUpperCase());
        request.setHeader("Host", uri.getHost() + (uri.getPort() < 0 ? "" : ":" + uri.getPort()));
        // Its first eight characters are the date part that authorization puts in the credential
        // scope and key derivation.
        request.setHeader("X-Amz-Date", DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").format(ZonedDateTime.now(ZoneOffset.UTC)));
        request.setHeader("X-Amz-Target", "DynamoDB_20120810." + action);
        request.setHeader("Content-Type", "application/x-amz-json-1.0");
        // It is set before Authorization so that the token is among the signed headers.
        if (!StringUtil.isNullOrEmpty(connection.getSessionToken())) {
            request.setHeader("X-Amz-Security-Token", connection.getSessionToken());
        }
        // Must stay the last header set: a header added after this call is not covered by the
        // signature.
        request.setHeader("Authorization", authorization(request, connection.getAccessKey(), connection.getSecretKey(), connection.getRegion(), "dynamodb", body));
    }

    /**
     * The Signature Version 4 Authorization header over the request's method, URL, headers (all
     * signed) and body; X-Amz-Date gives the time.
     */
    static String authorization(DynamoRequest request, String accessKey, String secretKey, String region, String service, String body) throws DriverException {
        try {
            URI uri = URI.create(request.getUrl());
            // Lower-cased names in a TreeMap give the sorted canonical order; names differing only
            // in case collapse to one entry.
            TreeMap<String, String> headers = new TreeMap<String, String>();
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // A leftover Authorization from an earlier signing is skipped so that re-signing a
                // request does not sign the old signature.
                if (!header.getKey().equalsIgnoreCase("Authorization")) {
                    headers.put(header.getKey().toLowerCase(), header.getValue().trim());
                }
            }
            // Canonical request: the method, then the raw path ("/" when empty), then the raw
            // query (empty when absent), then one "name:value" line per header.
            StringBuilder canonical = new StringBuilder(request.getMethod()).append('\n')
                    .append(StringUtil.isNullOrEmpty(uri.getRawPath()) ? "/" : uri.getRawPath()).append('\n')
                    .append(uri.getRawQuery() == null ? "" : uri.getRawQuery()).append('\n');
            for (Map.Entry<String, String> header : headers.entrySet()) {
                canonical.append(header.getKey()).append(':').append(header.getValue()).append('\n');
            }
            // Example: "content-type;host;x-amz-date;x-amz-target", plus x-amz-security-token when
            // a session token was set.
            String signed = String.join(";", headers.keySet());
            // The extra '\n' leaves the blank line after the header block; a null body is hashed
            // as the empty string.
            canonical.append('\n').append(signed).append('\n').append(sha256(body == null ? "" : body));
            // X-Amz-Date must already be on the request; without it time is null and the substring
            // below fails.
            String time = headers.get("x-amz-date");
            String scope = time.substring(0, 8) + "/" + region + "/" + service + "/aws4_request";
            byte[] key = StringUtil.toBytes("AWS4" + secretKey);
            // Signing key chain: HMAC keyed with "AWS4"+secret over the date, each result keying
            // the next HMAC over region, service and "aws4_request".
            for (String part : new String[] { time.substring(0, 8), region, service, "aws4_request" }) {
                key = hmac(key, part);
            }
            // The string to sign joins the algorithm, the full timestamp, the scope and the hex
            // hash of the canonical request; HexFormat.of() writes lowercase hex.
            String signature = HexFormat.of().formatHex(hmac(key, "AWS4-HMAC-SHA256\n" + time + "\n" + scope + "\n" + sha256(canonical.toString())));
            return "AWS4-HMAC-SHA256 Credential=" + accessKey + "/" + scope + ", SignedHeaders=" + signed + ", Signature=" + signature;
        } catch (GeneralSecurityException e) {
            // A missing digest or MAC algorithm surfaces as a DriverException with code "500".
            throw new DriverException("500", StringUtil.getMessage(e));
        }
    }

    /**
     * Lowercase hex of the SHA-256 digest of the text's bytes from StringUtil.toBytes.
     */
    private static String sha256(String text) throws GeneralSecurityException {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(StringUtil.toBytes(text)));
    }

    private static byte[] hmac(byte[] key, String text) throws GeneralSecurityException {
        // A new Mac per call, so no MAC state is shared between derivation steps.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(StringUtil.toBytes(text));
    }

    /**
     * The first character of SeparatorCharacter.
     */
    static char getSeparator(DynamoConnection connection) {
        // The property must be non-empty; an empty value makes charAt(0) throw.
        return connection.getProperty("SeparatorCharacter").charAt(0);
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
            // Columns and values are parallel lists matched by index, so both must be as long as
            // each other; a column the table lacks keeps its written name and value.
            int c = table.findColumn(columns.get(i), null);
            Expression value = query.getValues().get(i);
            if (c < 0) {
                continue;
            }
            // The list is changed in place, so toStatement later writes the table's own spelling
            // of the name.
            columns.set(i, table.getColumnName(c));
            if (value.getKind() == Expression.LITERAL && value.getValue() instanceof String) {
                String text = ((String) value.getValue()).trim();
                int type = table.getColumn(c).getType();
                // Example: "12.5" or "1e3" in a DECIMAL column become BigDecimal 12.5 or 1E+3;
                // "+5" and ".5" fail the pattern and stay strings.
                if (type == Types.DECIMAL && text.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) {
                    query.getValues().set(i, Expression.literal(new BigDecimal(text)));
                } else if (type == Types.BOOLEAN && (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))) {
                    // "TRUE" or " false " become Boolean literals; any other text in a BOOLEAN
                    // column stays a quoted string.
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
                // "SELECT " is seven characters, so a comma goes before every item but the first.
                sb.append(sb.length() > 7 ? ", " : "").append(item.getName());
            }
            sb.append(" FROM ").append(name);
            break;
        case INSERT:
            sb.append("INSERT INTO ").append(name).append(" VALUE {");
            for (int i = 0; i < columns.size(); i++) {
                // INSERT keys are single-quoted string keys of the PartiQL tuple, e.g. VALUE {'id'
                // : 1, 'name' : 'x'}.
                sb.append(i > 0 ? ", " : "").append(quote(columns.get(i), '\'')).append(" : ")
                        .append(partiql(query.getValues().get(i), table));
            }
            sb.append("}");
            break;
        case UPDATE:
            sb.append("UPDATE ").append(name).append(" SET ");
            for (int i = 0; i < columns.size(); i++) {
                // UPDATE targets are double-quoted attribute names, unlike the single-quoted
                // INSERT keys.
                sb.append(i > 0 ? ", " : "").append(quote(columns.get(i), '"')).append(" = ")
                        .append(partiql(query.getValues().get(i), table));
            }
            break;
        // Every type other than SELECT, INSERT and UPDATE is written as DELETE.
        default:
            sb.append("DELETE FROM ").append(name);
        }
        // The WHERE clause is appended for every statement type whenever the query has one.
        if (query.getWhere() != null) {
            sb.append(" WHERE ").append(partiql(query.getWhere(), table));
        }
        return sb.toString();
    }

    private static String quote(String text, char quote) {
        // An embedded quote character is doubled: quote("a'b", '\'') gives 'a''b'.
        return quote + text.replace(String.valueOf(quote), quote + "" + quote) + quote;
    }

    private static String partiql(Expression e, TableInfo table) throws DriverException {
        List<Expression> o = e.getOperands();
        switch (e.getKind()) {
        case Expression.LITERAL:
            Object v = e.getValue();
            if (v instanceof String) {
                // A String literal becomes a single-quoted PartiQL string; other literals take
                // ValueConverter.asString's text, with "NULL" passed as its fallback.
                return quote((String) v, '\'');
            }
            return ValueConverter.asString(v, "NULL");
        case Expression.COLUMN:
            int c = table.findColumn(e.getName(), null);
            // As in prepareQuery, a known column takes the table's spelling and an unknown one is
            // written as given.
            return quote(c < 0 ? e.getName() : table.getColumnName(c), '"');
        case Expression.LIST:
            StringBuilder list = new StringBuilder("[");
            for (Expression item : o) {
                // The builder starts as "[", so a length over one means an item is already
                // written; [1, 'a'] is an example.
                list.append(list.length() > 1 ? ", " : "").append(partiql(item, table));
            }
            return list.append("]").toString();
        case Expression.OPERATOR:
            String op = e.getName();
            if (op.equals("AND") || op.equals("OR")) {
                // Parentheses keep the parsed grouping, e.g. a OR b AND c written as ("a" OR ("b"
                // AND "c")).
                return "(" + partiql(o.get(0), table) + " " + op + " " + partiql(o.get(1), table) + ")";
            }
            if (op.startsWith("IS")) {
                // Postfix operators keep their own text, e.g. "IS NOT NULL" gives "x" IS NOT NULL.
                return partiql(o.get(0), table) + " " + op;
            }
            if (op.equals("BETWEEN")) {
                return partiql(o.get(0), table) + " BETWEEN " + partiql(o.get(1), table) + " AND " + partiql(o.get(2), table);
            }
            if (op.endsWith("CONTAINS")) {
                // "CONTAINS" becomes contains(a, b), and "NOT CONTAINS" becomes NOT contains(a,
                // b).
                return op.replace("CONTAINS", "contains(") + partiql(o.get(0), table) + ", " + partiql(o.get(1), table) + ")";
            }
            // A plain binary operator is written infix, with != as <>; a LIKE, or a subquery on
            // the right, falls through to the error.
            if (!op.contains("LIKE") && o.get(1).getKind() != Expression.SUBQUERY) {
                return partiql(o.get(0), table) + " " + (op.equals("!=") ? "<>" : op) + " " + partiql(o.get(1), table);
            }
        default:
            // Function calls and subquery expressions land here as well; the message names the
            // operator or function, or says "a subquery" when there is no name.
            throw ExceptionFactory.create("SQL", "UPDATE and DELETE don't support {0} in WHERE.",
                    new Object[] { e.getName() != null ? e.getName() : "a subquery" });
        }
    }
}
