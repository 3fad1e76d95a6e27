package IxdaFen;

class PacketBuffer {
    public void append(byte[] data) { throw new UnsupportedOperationException("issue DNS"); }

    public byte[] getBytes() { throw new UnsupportedOperationException("issue DNS"); }

    public byte[] getBytesFrom(int offset) { throw new UnsupportedOperationException("issue DNS"); }

    public int length() { throw new UnsupportedOperationException("issue DNS"); }

    public void remove(int offset, int count) { throw new UnsupportedOperationException("issue DNS"); }

    public void clear() { throw new UnsupportedOperationException("issue DNS"); }
}
