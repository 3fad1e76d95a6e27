package IxdaFen;

class ByteUtil {
    static byte[] toBytes(long value, int count) { throw new UnsupportedOperationException("issue DNS"); }

    static byte[] concat(byte[] a, byte[] b) { throw new UnsupportedOperationException("issue DNS"); }

    static String trimEnd(String s, char[] chars) { throw new UnsupportedOperationException("issue DNS"); }

    static String toBase64Url(byte[] data) { throw new UnsupportedOperationException("issue DNS"); }

    static int toInt(byte[] data, int offset, int count) { throw new UnsupportedOperationException("issue DNS"); }
}
