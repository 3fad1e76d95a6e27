/*
 * The socket field is the whole connection state: setConnected(true) sets it only after bind,
 * connect and any TLS handshake succeed, and disconnect clears it before closing. Hosts, ports,
 * timeout and the TLS context are read when connecting, so they must be set beforehand; only
 * setTimeout also changes an open socket. send needs a connection and keeps reading while the
 * field is non-null, so end of stream or a disconnect from inside onDataIn is what ends it. Errors
 * become exceptions through fail, which reports to the handler first.
 */
package IxdaFen;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * A TCP connection, plain or TLS. send writes and then reads, handing what it reads to the
 * handler's onDataIn piece by piece until the handler disconnects or the server closes. Failures
 * go to the handler's onError and are thrown as ChannelException with code 300.
 */
class TcpChannel {
    private final ChannelEventHandler handler;
    private SSLContext ssl;
    private int timeout;
    private int sendOffset;
    private String remoteHost;
    private int remotePort;
    private String localHost;
    private int localPort;
    private Socket socket;

    public TcpChannel(ChannelEventHandler handler, Object owner) {
        this.handler = handler;
    }

    public void setUseSsl(boolean useSsl) {
        // Builds the context right away, so a TLS setup failure surfaces from this setter after
        // onError; false drops any context and the next connection is plain.
        ssl = useSsl ? sslContext(handler) : null;
    }

    /** In seconds, for connecting and for each read. */
    public void setTimeout(int seconds) {
        timeout = seconds;
        try {
            if (socket != null) {
                socket.setSoTimeout(seconds * 1000);
            }
        } catch (IOException e) {
            throw fail(handler, e);
        }
    }

    /** How many bytes of the next message are already sent. */
    public void setSendOffset(int offset) {
        sendOffset = offset;
    }

    public boolean isConnected() {
        return socket != null;
    }

    public void setConnected(boolean connected) {
        if (!connected) {
            disconnect(false, false);
            return;
        }
        if (socket != null) {
            return;
        }
        Socket s = new Socket();
        try {
            // Without a local host the port is bound on the wildcard address, and port 0 lets the
            // system pick a free one.
            s.bind(localHost == null || localHost.isEmpty() ? new InetSocketAddress(localPort)
                    : new InetSocketAddress(localHost, localPort));
            s.connect(new InetSocketAddress(remoteHost, remotePort), timeout * 1000);
            s.setSoTimeout(timeout * 1000);
            if (ssl != null) {
                // Layers TLS over the already connected socket; the final true makes closing the
                // TLS socket close the plain one too.
                SSLSocket t = (SSLSocket) ssl.getSocketFactory().createSocket(s, remoteHost, remotePort, true);
                SSLParameters p = t.getSSLParameters();
                p.setEndpointIdentificationAlgorithm("HTTPS");
                t.setSSLParameters(p);
                // Reassigned before the handshake so that a handshake failure closes the TLS
                // socket in the catch below.
                s = t;
                t.startHandshake();
            }
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            throw fail(handler, e);
        }
        socket = s;
        handler.onConnected(0, "Connected to " + remoteHost + ":" + remotePort);
        handler.onReadyToSend();
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String host) {
        remoteHost = host;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int port) {
        remotePort = port;
    }

    /** The address connected to, else the remote host as set. */
    public String getRemoteAddress() {
        Socket s = socket;
        return s != null ? s.getInetAddress().getHostAddress() : remoteHost;
    }

    public void setLocalHost(String host) {
        localHost = host;
    }

    public void setLocalPort(int port) {
        localPort = port;
    }

    public void send(byte[] data, int offset, int length) {
        try {
            // Skips the bytes already sent: with offset 0, length 10 and sendOffset 4, bytes 4 to
            // 9 go out, and sendOffset then becomes 10.
            socket.getOutputStream().write(data, offset + sendOffset, length - sendOffset);
            socket.getOutputStream().flush();
            sendOffset = length;
            InputStream in = socket.getInputStream();
            byte[] buf = new byte[4096];
            // The loop ends only when socket is null, which disconnect does, either here on end of
            // stream or from the handler inside onDataIn.
            while (socket != null) {
                int n = in.read(buf);
                if (n < 0) {
                    disconnect(false, false);
                } else {
                    // Copies the bytes read so the handler may keep them while buf is reused; the
                    // flag tells whether more bytes are already waiting.
                    handler.onDataIn(Arrays.copyOf(buf, n), in.available() > 0);
                }
            }
        } catch (IOException e) {
            // Closes first, ignoring close errors, so the connection is gone before the read or
            // write failure is reported and thrown.
            abort();
            throw fail(handler, e);
        }
    }

    /** Nothing to prepare: setConnected(true) connects. */
    public void open() {
    }

    public void flush() {
        try {
            if (socket != null) {
                socket.getOutputStream().flush();
            }
        } catch (IOException e) {
            throw fail(handler, e);
        }
    }

    /** Closes the connection, ignoring errors. */
    public void abort() {
        try {
            // A close failure still reaches the handler's onError inside fail before the exception
            // is swallowed here.
            disconnect(false, false);
        } catch (ChannelException ignored) {
        }
    }

    /** Closes the connection; the transport passes false, false and the flags change nothing here. */
    public void disconnect(boolean a, boolean b) {
        Socket s = socket;
        // Cleared before closing, so a repeated call returns at once and send's loop stops even if
        // close throws.
        socket = null;
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            throw fail(handler, e);
        }
        handler.onDisconnected(0, "Disconnected from " + remoteHost + ":" + remotePort);
    }

    static ChannelException fail(ChannelEventHandler handler, Exception e) {
        // String.valueOf turns a null message into "null" for the handler, while the exception is
        // given the raw message.
        handler.onError(300, String.valueOf(e.getMessage()));
        return (ChannelException) new ChannelException(300, e.getMessage()).initCause(e);
    }

    /**
     * A TLS context that trusts what the JDK trusts; any other server certificate goes to the
     * handler's onServerCertificate and is accepted only if it sets accept[0].
     */
    static SSLContext sslContext(ChannelEventHandler handler) {
        try {
            TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            f.init((KeyStore) null);
            // The first trust manager of the default factory is the JDK's X.509 checker, and every
            // server check below asks it first.
            X509ExtendedTrustManager jdk = (X509ExtendedTrustManager) f.getTrustManagers()[0];
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(null, new TrustManager[] {new X509ExtendedTrustManager() {
                public void checkServerTrusted(X509Certificate[] chain, String type, Socket s) throws CertificateException {
                    try {
                        jdk.checkServerTrusted(chain, type, s);
                    } catch (CertificateException e) {
                        // A JDK rejection is not final: offer shows the server's own certificate,
                        // chain[0], to the handler.
                        offer(chain[0], e);
                    }
                }

                public void checkServerTrusted(X509Certificate[] chain, String type, SSLEngine e) throws CertificateException {
                    try {
                        jdk.checkServerTrusted(chain, type, e);
                    } catch (CertificateException x) {
                        offer(chain[0], x);
                    }
                }

                public void checkServerTrusted(X509Certificate[] chain, String type) throws CertificateException {
                    checkServerTrusted(chain, type, (Socket) null);
                }

                private void offer(X509Certificate cert, CertificateException e) throws CertificateException {
                    // A one-element array serves as the handler's out parameter; it starts false,
                    // so a handler that sets nothing rejects.
                    boolean[] accept = {false};
                    handler.onServerCertificate(cert.getEncoded(), cert.getSubjectX500Principal().getName(),
                            cert.getIssuerX500Principal().getName(), e.getMessage(), accept);
                    if (!accept[0]) {
                        // Rethrows the JDK's own exception, so the handshake fails with its
                        // reason.
                        throw e;
                    }
                }

                public void checkClientTrusted(X509Certificate[] chain, String type, Socket s) throws CertificateException {
                    // This context only connects as a client, so every request to check a client
                    // chain is refused.
                    throw new CertificateException("No client certificates here");
                }

                public void checkClientTrusted(X509Certificate[] chain, String type, SSLEngine e) throws CertificateException {
                    throw new CertificateException("No client certificates here");
                }

                public void checkClientTrusted(X509Certificate[] chain, String type) throws CertificateException {
                    throw new CertificateException("No client certificates here");
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return jdk.getAcceptedIssuers();
                }
            }}, null);
            return c;
        } catch (GeneralSecurityException e) {
            throw fail(handler, e);
        }
    }
}
