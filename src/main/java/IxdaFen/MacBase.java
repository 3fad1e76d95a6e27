package IxdaFen;

import java.util.Arrays;

public abstract class MacBase {
    /** The MAC's length in bits. */
    protected int macSize;

    public abstract void reset() throws CipherException;

    protected abstract void updateBytes(byte[] buffer, int offset, int count) throws CipherException;

    protected abstract byte[] finish() throws CipherException;

    public void update(byte[] buffer) throws CipherException {
        updateBytes(buffer, 0, buffer.length);
    }

    /**
     * The MAC of the input since the last reset: the first macSize bits of what finish returns.
     */
    public byte[] doFinal() throws CipherException {
        return Arrays.copyOf(finish(), macSize / Byte.SIZE);
    }
}
