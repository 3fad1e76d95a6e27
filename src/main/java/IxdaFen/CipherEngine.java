package IxdaFen;

public class CipherEngine {
    public boolean isReady() {
        throw new UnsupportedOperationException("issue MAC and lock");
    }

    public void processBlock(byte[] in, int inOffset, int length, byte[] out, int outOffset) throws Exception {
        throw new UnsupportedOperationException("issue MAC and lock");
    }

    public byte[] doFinal(byte[] in, int offset, int length) throws Exception {
        throw new UnsupportedOperationException("issue MAC and lock");
    }
}
