package IxdaFen;

public abstract class MacBase {
    protected int macSize;

    public abstract void reset() throws CipherException;

    protected abstract void updateBytes(byte[] buffer, int offset, int count) throws CipherException;

    protected abstract byte[] finish() throws CipherException;
}
