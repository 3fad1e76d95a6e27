package IxdaFen;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES through javax.crypto; mode 1 is CBC and padding 3 is PKCS#7, the only ones made.
 */
public class CipherSpec {
    private int mode;
    private int padding;

    /** In bits. */
    public int getBlockSize() {
        return 128;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * A new encrypting engine whose chain starts from iv.
     */
    public CipherEngine createEngine(byte[] iv, byte[] key) throws CipherException {
        if (mode != 1 || padding != 3) {
            throw new CipherException("Unsupported mode " + mode + " or padding " + padding);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new CipherEngine(cipher);
        } catch (GeneralSecurityException e) {
            throw new CipherException(e.toString());
        }
    }
}
