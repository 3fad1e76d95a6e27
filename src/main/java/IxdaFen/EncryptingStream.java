/*
 * Collects written bytes into a block-sized buffer, feeds complete blocks to a CipherEngine, and
 * produces the final output through doFinal in finish. The buffer length is getBlockSize() divided
 * by eight, so the block size is taken in bits. reset empties the buffer and creates an engine
 * only when none exists or the current one is not ready. finish ends with reset, so the same
 * instance can process another message.
 */
package IxdaFen;

public class EncryptingStream extends MacBase {
    private CipherSpec cipher;
    private CipherEngine engine;
    private byte[] iv;
    private byte[] key;
    private byte[] buffer;
    private int bufferPos;

    private EncryptingStream() {

    }


    public EncryptingStream(CipherSpec aCipher, byte[] aIV)
            throws CipherException {
        this(aCipher, aIV, new byte[16], aCipher.getBlockSize() / 2, 3);
    }


    /**
     * Mode and padding are set on the cipher before reset creates the engine, so the engine is
     * built with these settings.
     */
    public EncryptingStream(CipherSpec aCipher, byte[] aIV, byte[] aKey, int aMacSize, int aPadding)
            throws CipherException {
        macSize = aMacSize;
        this.cipher = aCipher;
        this.cipher.setMode(1);
        this.cipher.setPadding(aPadding);
        this.iv = aIV;
        this.key = aKey;
        buffer = new byte[aCipher.getBlockSize() / 8];
        reset();
    }


    @Override
    public void reset()
            throws CipherException {
        bufferPos = 0;

        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }

        if ((engine == null) || (!engine.isReady())) {
            engine = cipher.createEngine(iv, key);
        }
    }


    /**
     * A full buffer is processed only when the next byte arrives, so the last block always stays
     * pending for finish.
     */
    public void writeByte(byte b)
            throws CipherException {
        if (bufferPos == buffer.length) {
            try {
                engine.processBlock(buffer, 0, buffer.length, buffer, 0);
            } catch (Exception e) {
                throw new CipherException(e.toString());
            }

            bufferPos = 0;
        }

        buffer[(bufferPos++)] = b;
    }

    /**
     * Fills the pending block first. If more input remains, that block is processed, then whole
     * blocks go straight from the caller's array while more than one block's worth is left, and
     * the remainder is buffered. Example with 16-byte blocks, 5 pending and 40 new bytes: 11
     * complete the block, 16 are processed directly and 13 are buffered.
     */
    @Override
    protected void updateBytes(byte[] aBuffer, int aOffset, int aCount)
            throws CipherException {
        int blocksize = buffer.length;
        int copylen = blocksize - bufferPos;
        int inpos = aOffset;
        int inlen = aCount;

        if (inlen > copylen) {
            System.arraycopy(aBuffer, inpos, buffer, bufferPos, copylen);

            try {
                engine.processBlock(buffer, 0, blocksize, buffer, 0);
            } catch (Exception e) {
                throw new CipherException(e.toString());
            }

            bufferPos = 0;
            inlen -= copylen;
            inpos += copylen;

            while (inlen > blocksize) {
                try {
                    engine.processBlock(aBuffer, inpos, blocksize, buffer, 0);
                } catch (Exception e) {
                    throw new CipherException(e.toString());
                }

                inlen -= blocksize;
                inpos += blocksize;
            }
        }

        System.arraycopy(aBuffer, inpos, buffer, bufferPos, inlen);
        bufferPos += inlen;
    }


    @Override
    protected byte[] finish()
            throws CipherException {
        byte[] result;

        try {
            result = engine.doFinal(buffer, 0, bufferPos);
        } catch (Exception e) {
            throw new CipherException(e.toString());
        }

        // a full pending block yields only one block of output
        if (bufferPos == cipher.getBlockSize() / 8) {
            byte[] returnable = new byte[cipher.getBlockSize() / 8];
            System.arraycopy(result, 0, returnable, 0, returnable.length);
            result = returnable;
        }

        // reset runs only after doFinal succeeds; when doFinal throws, the pending bytes stay in
        // the buffer.
        reset();
        return result;
    }
}
