/*
 * An abstract lock that callers can wait on, with a timeout, or release.
 */
package IxdaFen;

abstract class LockBase {
    public abstract void waitForRelease(int timeout) throws Exception;

    public abstract void releaseLock() throws Exception;
}
