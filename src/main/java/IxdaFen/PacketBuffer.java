/*
 * Gathers incoming bytes: append grows the buffer, reads hand back copies, and remove cuts a span
 * out while keeping the rest joined.
 */
package IxdaFen;

import java.util.Arrays;

/** Bytes received so far, joined until a whole message is present. */
class PacketBuffer {
    private byte[] buf = new byte[0];

    public void append(byte[] data) {
        buf = ByteUtil.concat(buf, data);
    }

    public byte[] getBytes() {
        return buf.clone();
    }

    public byte[] getBytesFrom(int offset) {
        return Arrays.copyOfRange(buf, offset, buf.length);
    }

    public int length() {
        return buf.length;
    }

    /**
     * Needs offset + count within the buffer; for example, with 10 bytes, remove(2, 3) keeps bytes
     * 0-1 and then 5-9.
     */
    public void remove(int offset, int count) {
        byte[] b = new byte[buf.length - count];
        System.arraycopy(buf, 0, b, 0, offset);
        System.arraycopy(buf, offset + count, b, offset, b.length - offset);
        buf = b;
    }

    public void clear() {
        buf = new byte[0];
    }
}
