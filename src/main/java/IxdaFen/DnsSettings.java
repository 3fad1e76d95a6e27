package IxdaFen;

class DnsSettings {
    public int getTransport() { throw new UnsupportedOperationException("issue DNS"); }

    public int getTimeout() { throw new UnsupportedOperationException("issue DNS"); }

    public String getServerHost() { throw new UnsupportedOperationException("issue DNS"); }

    public int getServerPort() { throw new UnsupportedOperationException("issue DNS"); }

    public String getLocalHost() { throw new UnsupportedOperationException("issue DNS"); }

    public int getLocalPort() { throw new UnsupportedOperationException("issue DNS"); }

    public int getHttpMode() { throw new UnsupportedOperationException("issue DNS"); }

    public String getUrl() { throw new UnsupportedOperationException("issue DNS"); }

    public String getQueryName() { throw new UnsupportedOperationException("issue DNS"); }

    public String getQueryType() { throw new UnsupportedOperationException("issue DNS"); }

    public void processResponse(byte[] response, String host, int port) { throw new UnsupportedOperationException("issue DNS"); }
}
