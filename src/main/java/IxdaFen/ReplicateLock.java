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
            if (entry.free) {
                entry.free = false;
                return;
            }
        }
        // wait(0) blocks until notified. A negative timeout makes wait throw, which is reported as
        // LockException. Interrupts are swallowed inside waitFor.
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
            String k = key;
            if (locks.containsKey(k)) {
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

    private static void waitFor(Object monitor, int timeout) throws Exception {
        try {
            monitor.wait(timeout);
        } catch (InterruptedException e) {
        }
    }

    private static void notifyLock(Object monitor) throws Exception {
        monitor.notify();
    }
}
