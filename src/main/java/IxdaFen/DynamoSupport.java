package IxdaFen;

import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class DynamoSupport {
    static DynamoRequest createRequest(DynamoConnection connection) {
        return new DynamoRequest();
    }

    /**
     * The URL property when set, else https://dynamodb.<region>.<Domain> (dynamodb-fips once FIPS
     * is on).
     */
    static String getEndpoint(DynamoConnection connection) {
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
        request.setHeader("X-Amz-Date", DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").format(ZonedDateTime.now(ZoneOffset.UTC)));
        request.setHeader("X-Amz-Target", "DynamoDB_20120810." + action);
        request.setHeader("Content-Type", "application/x-amz-json-1.0");
        if (!StringUtil.isNullOrEmpty(connection.getSessionToken())) {
            request.setHeader("X-Amz-Security-Token", connection.getSessionToken());
        }
        request.setHeader("Authorization", authorization(request, connection.getAccessKey(), connection.getSecretKey(), connection.getRegion(), "dynamodb", body));
    }

    /**
     * The Signature Version 4 Authorization header over the request's method, URL, headers (all
     * signed) and body; X-Amz-Date gives the time.
     */
    static String authorization(DynamoRequest request, String accessKey, String secretKey, String region, String service, String body) throws DriverException {
        try {
            URI uri = URI.create(request.getUrl());
            TreeMap<String, String> headers = new TreeMap<String, String>();
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (!header.getKey().equalsIgnoreCase("Authorization")) {
                    headers.put(header.getKey().toLowerCase(), header.getValue().trim());
                }
            }
            StringBuilder canonical = new StringBuilder(request.getMethod()).append('\n')
                    .append(StringUtil.isNullOrEmpty(uri.getRawPath()) ? "/" : uri.getRawPath()).append('\n')
                    .append(uri.getRawQuery() == null ? "" : uri.getRawQuery()).append('\n');
            for (Map.Entry<String, String> header : headers.entrySet()) {
                canonical.append(header.getKey()).append(':').append(header.getValue()).append('\n');
            }
            String signed = String.join(";", headers.keySet());
            canonical.append('\n').append(signed).append('\n').append(sha256(body == null ? "" : body));
            String time = headers.get("x-amz-date");
            String scope = time.substring(0, 8) + "/" + region + "/" + service + "/aws4_request";
            byte[] key = StringUtil.toBytes("AWS4" + secretKey);
            for (String part : new String[] { time.substring(0, 8), region, service, "aws4_request" }) {
                key = hmac(key, part);
            }
            String signature = HexFormat.of().formatHex(hmac(key, "AWS4-HMAC-SHA256\n" + time + "\n" + scope + "\n" + sha256(canonical.toString())));
            return "AWS4-HMAC-SHA256 Credential=" + accessKey + "/" + scope + ", SignedHeaders=" + signed + ", Signature=" + signature;
        } catch (GeneralSecurityException e) {
            throw new DriverException("500", StringUtil.getMessage(e));
        }
    }

    private static String sha256(String text) throws GeneralSecurityException {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(StringUtil.toBytes(text)));
    }

    private static byte[] hmac(byte[] key, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(StringUtil.toBytes(text));
    }

    /**
     * The first character of SeparatorCharacter.
     */
    static char getSeparator(DynamoConnection connection) {
        return connection.getProperty("SeparatorCharacter").charAt(0);
    }

    static Query parseQuery(String sql) throws DriverException {
        throw new UnsupportedOperationException("issue SQL");
    }

    static void prepareQuery(DynamoConnection connection, TableInfo table, Query query) throws DriverException {
        throw new UnsupportedOperationException("issue SQL");
    }

    static String toStatement(Query query, TableInfo table) throws DriverException {
        throw new UnsupportedOperationException("issue SQL");
    }
}
