package IxdaFen;

class HttpChannel {
    public HttpChannel(ChannelEventHandler handler, Object owner) {
    }

    public void setUseSsl(boolean useSsl) { throw new UnsupportedOperationException("issue DNS"); }

    public void setTimeout(int seconds) { throw new UnsupportedOperationException("issue DNS"); }

    public void setUrl(String url) { throw new UnsupportedOperationException("issue DNS"); }

    public void setPostData(byte[] data, int offset, int length) { throw new UnsupportedOperationException("issue DNS"); }

    public void setContentType(String type) { throw new UnsupportedOperationException("issue DNS"); }

    public void setAccept(String type) { throw new UnsupportedOperationException("issue DNS"); }

    public void sendRequest(int method) { throw new UnsupportedOperationException("issue DNS"); }

    public byte[] getResponseBody() { throw new UnsupportedOperationException("issue DNS"); }

    public String getRemoteHost() { throw new UnsupportedOperationException("issue DNS"); }

    public int getRemotePort() { throw new UnsupportedOperationException("issue DNS"); }

    public void open() { throw new UnsupportedOperationException("issue DNS"); }

    public void flush() { throw new UnsupportedOperationException("issue DNS"); }

    public void abort() { throw new UnsupportedOperationException("issue DNS"); }

    public void disconnect(boolean a, boolean b) { throw new UnsupportedOperationException("issue DNS"); }
}
