package IxdaFen;

import javax.crypto.Cipher;

public class CipherEngine {
    private final Cipher cipher;
    private boolean ready = true;

    CipherEngine(Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * True until the engine takes input; once it has, a new chain needs a new engine.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Encrypts whole blocks, chained on the blocks before; in and out may be the same array.
     */
    public void processBlock(byte[] in, int inOffset, int length, byte[] out, int outOffset) throws Exception {
        ready = false;
        cipher.update(in, inOffset, length, out, outOffset);
    }

    /**
     * Encrypts the rest with its padding and ends the chain.
     */
    public byte[] doFinal(byte[] in, int offset, int length) throws Exception {
        ready = false;
        return cipher.doFinal(in, offset, length);
    }
}
