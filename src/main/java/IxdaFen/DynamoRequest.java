/*
 * Holds one DynamoDB request's URL, its method (POST unless changed) and its headers.
 * DynamoHelper.send sets the URL, then passes the request to signing and to a RequestSender.
 */
package IxdaFen;

import java.util.LinkedHashMap;

/**
 * One request to DynamoDB: its URL, method and headers.
 */
class DynamoRequest {
    private String url;
    private String method = "POST";
    /**
     * Keeps headers in the order they were first set; setting a name again replaces its value but
     * keeps its position.
     */
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public LinkedHashMap<String, String> getHeaders() {
        return headers;
    }
}
