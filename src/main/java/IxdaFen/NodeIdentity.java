package IxdaFen;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

class NodeIdentity {
    /**
     * The hex MAC (EncryptingStream, zero IV and key) of this machine's host name, user name and
     * operating system, so the same machine gives the same id on every call and run.
     */
    static String getNodeId() {
        String host;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            host = "";
        }
        String seed = host + "|" + System.getProperty("user.name") + "|" + System.getProperty("os.name");
        try {
            EncryptingStream mac = new EncryptingStream(new CipherSpec(), new byte[16]);
            mac.update(seed.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(mac.doFinal());
        } catch (CipherException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
