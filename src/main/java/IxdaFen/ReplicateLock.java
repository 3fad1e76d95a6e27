package IxdaFen;

import java.util.Hashtable;

/**
 * Entries live in a static table, so all instances with the same key share one entry. Entries are
 * never removed.
 */
class ReplicateLock extends LockBase {
    private static final Object lockMonitor = new Object();
    private static final Hashtable<String, LockEntry> locks = new Hashtable<String, LockEntry>();
    private String key;

    public ReplicateLock(String aKey) throws DriverException {
        key = aKey;
    }

    @Override
    public void waitForRelease(int aTimeout) throws Exception {
        LockEntry entry;

        // the first caller takes a free entry; later callers wait until it is released or the timeout passes
        synchronized (ReplicateLock.lockMonitor) {
            if (locks.containsKey(key)) {
                entry = locks.get(key);
            } else {
                entry = new LockEntry();
                locks.put(key, entry);
            }
            synchronized (entry) {
                if (entry.free) {
                    entry.free = false;
                    return;
                }
            }
        }
        // A timeout of 0 waits until the entry is free. A timeout that passes first, a negative one
        // or an interrupt (kept on the thread) is reported as LockException.
        synchronized (entry) {
            try {
                ReplicateLock.waitFor(entry, aTimeout);
            } catch (Exception e) {
                throw new LockException("Replicate is busy.");
            }
        }
    }

    @Override
    public void releaseLock() throws Exception {
        LockEntry entry;

        // Releasing an unknown key does nothing. Otherwise the entry is marked free and one waiter
        // is woken.
        synchronized (ReplicateLock.lockMonitor) {
            if (locks.containsKey(key)) {
                entry = locks.get(key);
                entry.free = true;
                synchronized (entry) {
                    ReplicateLock.notifyLock(entry);
                }
            }
        }
    }

    class LockEntry {
        public Object monitor = new Object();
        public boolean free = true;
    }

    private static void waitFor(LockEntry entry, int timeout) throws Exception {
        long end = System.currentTimeMillis() + timeout;
        // a wake-up may come early or for another waiter, so the entry is claimed only when free
        while (!entry.free) {
            long left = timeout == 0 ? 0 : end - System.currentTimeMillis();
            if (timeout != 0 && left <= 0) {
                throw new LockException("Replicate is busy.");
            }
            try {
                entry.wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw e;
            }
        }
        entry.free = false;
    }

    private static void notifyLock(Object monitor) throws Exception {
        monitor.notify();
    }
}
