/*
 * Checked exception that CipherSpec.createEngine throws for unsupported settings or provider
 * failures.
 */
package IxdaFen;

public class CipherException extends Exception {
    public CipherException(String message) {
        super(message);
    }
}
