package IxdaFen;

class TcpChannel {
    public TcpChannel(ChannelEventHandler handler, Object owner) {
    }

    public void setUseSsl(boolean useSsl) { throw new UnsupportedOperationException("issue DNS"); }

    public void setTimeout(int seconds) { throw new UnsupportedOperationException("issue DNS"); }

    public void setSendOffset(int offset) { throw new UnsupportedOperationException("issue DNS"); }

    public boolean isConnected() { throw new UnsupportedOperationException("issue DNS"); }

    public void setConnected(boolean connected) { throw new UnsupportedOperationException("issue DNS"); }

    public String getRemoteHost() { throw new UnsupportedOperationException("issue DNS"); }

    public void setRemoteHost(String host) { throw new UnsupportedOperationException("issue DNS"); }

    public int getRemotePort() { throw new UnsupportedOperationException("issue DNS"); }

    public void setRemotePort(int port) { throw new UnsupportedOperationException("issue DNS"); }

    public String getRemoteAddress() { throw new UnsupportedOperationException("issue DNS"); }

    public void setLocalHost(String host) { throw new UnsupportedOperationException("issue DNS"); }

    public void setLocalPort(int port) { throw new UnsupportedOperationException("issue DNS"); }

    public void send(byte[] data, int offset, int length) { throw new UnsupportedOperationException("issue DNS"); }

    public void open() { throw new UnsupportedOperationException("issue DNS"); }

    public void flush() { throw new UnsupportedOperationException("issue DNS"); }

    public void abort() { throw new UnsupportedOperationException("issue DNS"); }

    public void disconnect(boolean a, boolean b) { throw new UnsupportedOperationException("issue DNS"); }
}
