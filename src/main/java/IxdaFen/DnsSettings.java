package IxdaFen;

/**
 * The settings DnsOverHttpsTransport reads, set by its caller, and the last answer it handed back
 * with the host and port it came from.
 */
class DnsSettings {
    private int transport = 1;
    private int timeout = 60;
    private String serverHost;
    private int serverPort = 53;
    private String localHost;
    private int localPort;
    private int httpMode;
    private String url;
    private String queryName;
    private String queryType = "A";
    private byte[] response;
    private String responseHost;
    private int responsePort;

    /** 1 TCP, 2 TLS, 3 HTTPS. */
    public int getTransport() { return transport; }

    public void setTransport(int transport) { this.transport = transport; }

    /** In seconds. */
    public int getTimeout() { return timeout; }

    public void setTimeout(int timeout) { this.timeout = timeout; }

    public String getServerHost() { return serverHost; }

    public void setServerHost(String serverHost) { this.serverHost = serverHost; }

    public int getServerPort() { return serverPort; }

    public void setServerPort(int serverPort) { this.serverPort = serverPort; }

    public String getLocalHost() { return localHost; }

    public void setLocalHost(String localHost) { this.localHost = localHost; }

    public int getLocalPort() { return localPort; }

    public void setLocalPort(int localPort) { this.localPort = localPort; }

    /** 0 POST, 1 GET ?dns=, 2 GET JSON by name and type. */
    public int getHttpMode() { return httpMode; }

    public void setHttpMode(int httpMode) { this.httpMode = httpMode; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getQueryName() { return queryName; }

    public void setQueryName(String queryName) { this.queryName = queryName; }

    public String getQueryType() { return queryType; }

    public void setQueryType(String queryType) { this.queryType = queryType; }

    public void processResponse(byte[] response, String host, int port) {
        this.response = response;
        this.responseHost = host;
        this.responsePort = port;
    }

    /** The last answer: a DNS message, or the JSON body in HTTP mode 2. */
    public byte[] getResponse() { return response; }

    public String getResponseHost() { return responseHost; }

    public int getResponsePort() { return responsePort; }
}
