/*
 * Checks that EncryptingStream produces an 8-byte MAC equal to the first half of the last AES/CBC
 * block over the same input, both for whole arrays and byte by byte. It also checks that
 * ReplicateLock lets one holder per key through and that bounded waits fail with LockException.
 */
package IxdaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class MacAndLockTest {
    private static final byte[] IV = "0123456789abcdef".getBytes();

    /** The first 8 bytes of the last AES/CBC block; input ending on a block boundary keeps no padding block. */
    private static byte[] expected(byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "AES"), new IvParameterSpec(IV));
        byte[] out = c.doFinal(data);
        // For 16 bytes the output is 32 bytes with a padding block, so at is 0. For 17 bytes at is
        // 16, and for 0 bytes it is 0.
        int at = data.length > 0 && data.length % 16 == 0 ? data.length - 16 : out.length - 16;
        return Arrays.copyOfRange(out, at, at + 8);
    }

    @Test
    void macIsAesCbcOverTheInput() throws Exception {
        EncryptingStream mac = new EncryptingStream(new CipherSpec(), IV);
        EncryptingStream bytewise = new EncryptingStream(new CipherSpec(), IV);
        // The same two streams are reused across lengths, so each doFinal must leave them ready
        // for a fresh message.
        for (int n : new int[] {0, 5, 16, 17, 40}) {
            byte[] data = new byte[n];
            for (int i = 0; i < n; i++) {
                data[i] = (byte) (i * 7 + 1);
            }
            mac.update(data);
            for (byte b : data) {
                bytewise.writeByte(b);
            }
            assertArrayEquals(expected(data), mac.doFinal(), "length " + n);
            assertArrayEquals(expected(data), bytewise.doFinal(), "byte by byte " + n);
        }
        mac.update(new byte[20]);
        // Drops the 20 bytes, so only the next 5 count.
        mac.reset();
        mac.update(new byte[5]);
        assertArrayEquals(expected(new byte[5]), mac.doFinal());
    }

    @Test
    @Timeout(10)
    void lockAdmitsOneHolderPerKey() throws Exception {
        ReplicateLock holder = new ReplicateLock("k1");
        // With 0 the call waits without limit, as the waiter thread below shows; it returns as
        // soon as the key is free.
        holder.waitForRelease(0);
        new ReplicateLock("k2").waitForRelease(0);
        Thread waiter = new Thread(() -> {
            try {
                new ReplicateLock("k1").waitForRelease(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        waiter.start();
        // Polls until the waiter is parked, so the release happens while it is blocked on k1.
        while (waiter.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
        holder.releaseLock();
        waiter.join();
        // The waiter took k1 and never released it, so a 100 ms wait fails.
        assertThrows(LockException.class, () -> new ReplicateLock("k1").waitForRelease(100));

        new ReplicateLock("k3").waitForRelease(0);
        long start = System.nanoTime();
        assertThrows(LockException.class, () -> new ReplicateLock("k3").waitForRelease(200));
        // A 200 ms wait must take at least 150 ms before it gives up.
        assertTrue(System.nanoTime() - start >= 150_000_000L);
        // A negative wait fails at once while the key is held.
        assertThrows(LockException.class, () -> new ReplicateLock("k3").waitForRelease(-1));
        // Releasing a key that was never taken does not throw.
        new ReplicateLock("unknown").releaseLock();
    }
}
