package IxdaFen;

import java.util.Base64;

class ByteUtil {
    /** The low count bytes of value, big-endian. */
    static byte[] toBytes(long value, int count) {
        byte[] b = new byte[count];
        for (int i = count - 1; i >= 0; i--, value >>= 8) {
            b[i] = (byte) value;
        }
        return b;
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** s without the trailing characters that are in chars. */
    static String trimEnd(String s, char[] chars) {
        int end = s.length();
        while (end > 0 && new String(chars).indexOf(s.charAt(end - 1)) >= 0) {
            end--;
        }
        return s.substring(0, end);
    }

    static String toBase64Url(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** The unsigned big-endian number in count bytes from offset. */
    static int toInt(byte[] data, int offset, int count) {
        int v = 0;
        for (int i = 0; i < count; i++) {
            v = v << 8 | data[offset + i] & 0xFF;
        }
        return v;
    }
}
