/*
 * A checked exception that carries only a message text.
 */
package IxdaFen;

class LockException extends Exception {
    public LockException(String message) {
        super(message);
    }
}
