package IxdaFen;

public class CipherSpec {
    public int getBlockSize() {
        throw new UnsupportedOperationException("issue MAC and lock");
    }

    public void setMode(int mode) {
        throw new UnsupportedOperationException("issue MAC and lock");
    }

    public void setPadding(int padding) {
        throw new UnsupportedOperationException("issue MAC and lock");
    }

    public CipherEngine createEngine(byte[] iv, byte[] key) throws CipherException {
        throw new UnsupportedOperationException("issue MAC and lock");
    }
}
