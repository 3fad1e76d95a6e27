package IxdaFen;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTP requests on HttpURLConnection; with SSL on, https uses TcpChannel's TLS context (a server
 * certificate the JDK doesn't trust goes to onServerCertificate). sendRequest returns once the
 * response body is read. Failures go to the handler's onError and are thrown as ChannelException,
 * with the HTTP status as code for an HTTP error, else 300.
 */
class HttpChannel {
    private final ChannelEventHandler handler;
    private SSLContext ssl;
    private int timeout;
    private URL url;
    private byte[] postData;
    private String contentType;
    private String accept;
    private byte[] responseBody;
    private HttpURLConnection conn;

    public HttpChannel(ChannelEventHandler handler, Object owner) {
        this.handler = handler;
    }

    public void setUseSsl(boolean useSsl) {
        ssl = useSsl ? TcpChannel.sslContext(handler) : null;
    }

    /** In seconds, for connecting and for reading. */
    public void setTimeout(int seconds) {
        timeout = seconds;
    }

    public void setUrl(String url) {
        try {
            this.url = new URL(url);
        } catch (IOException e) {
            throw TcpChannel.fail(handler, e);
        }
    }

    public void setPostData(byte[] data, int offset, int length) {
        postData = Arrays.copyOfRange(data, offset, offset + length);
    }

    public void setContentType(String type) {
        contentType = type;
    }

    public void setAccept(String type) {
        accept = type;
    }

    /** method 1 GET, 2 POST (the post data). */
    public void sendRequest(int method) {
        responseBody = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            if (ssl != null && conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
            }
            conn.setConnectTimeout(timeout * 1000);
            conn.setReadTimeout(timeout * 1000);
            if (accept != null) {
                conn.setRequestProperty("Accept", accept);
            }
            if (method == 2) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (contentType != null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(postData);
                }
            }
            int status = conn.getResponseCode();
            if (status >= 400) {
                String text = "HTTP " + status + " " + conn.getResponseMessage();
                disconnect(false, false);
                handler.onError(status, text);
                throw new ChannelException(status, text);
            }
            try (InputStream in = conn.getInputStream()) {
                responseBody = in.readAllBytes();
            }
        } catch (IOException e) {
            disconnect(false, false);
            throw TcpChannel.fail(handler, e);
        }
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    public String getRemoteHost() {
        return url == null ? null : url.getHost();
    }

    public int getRemotePort() {
        return url == null ? 0 : url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
    }

    /** Nothing to prepare: each request opens its connection. */
    public void open() {
    }

    /** Nothing to flush: a request is written whole. */
    public void flush() {
    }

    public void abort() {
        disconnect(false, false);
    }

    /** Closes the last request's connection; the flags change nothing here. */
    public void disconnect(boolean a, boolean b) {
        if (conn != null) {
            conn.disconnect();
            conn = null;
        }
    }
}
