/*
 * Performs one HTTP exchange per send call: request URL, method and headers go onto an
 * HttpURLConnection, the optional body is written, and then the response text goes to the handler
 * or the error body becomes an exception. The handler sees startInput, the write calls and
 * endInput in that order, and only on success. Errors are parsed with a fresh ResponseParser and
 * ExecutionContext, so the caller's context is left alone.
 */
package IxdaFen;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends a signed request and streams the response into a handler. An HTTP error becomes a
 * DriverException with DynamoDB's error name (the part of __type after '#') and message.
 */
class RequestSender {
    private final DynamoRequest request;
    private final CharInputHandler handler;
    /**
     * Stays null unless setBody is called. A null body opens no output stream, and a body that is
     * set is reused by every later send.
     */
    private String body;

    public RequestSender(DynamoRequest request, CharInputHandler handler) {
        this.request = request;
        this.handler = handler;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void send(String method) throws DriverException {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            http.setRequestMethod(method);
            // The JDK sets Host itself, to the value that was signed.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (!header.getKey().equalsIgnoreCase("Host")) {
                    http.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(StringUtil.toBytes(body));
                }
            }
            // Any status of 400 or more skips the handler entirely. The DriverException catch
            // below rethrows the exception built by error unchanged.
            if (http.getResponseCode() >= 400) {
                throw error(http);
            }
            char[] buffer = new char[8192];
            try (Reader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                handler.startInput();
                // Reader.read returns -1 at the end, so each chunk of up to 8192 chars reaches the
                // handler as it arrives and the response is never held whole.
                for (int n; (n = in.read(buffer)) > 0;) {
                    handler.write(buffer, 0, n);
                }
                handler.endInput();
            }
        } catch (DriverException e) {
            throw e;
        } catch (Exception e) {
            throw new DriverException("500", StringUtil.getMessage(e));
        }
    }

    private static DriverException error(HttpURLConnection http) throws Exception {
        InputStream in = http.getErrorStream();
        String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        ExecutionContext context = new ExecutionContext();
        ResponseParser parser = new ResponseParser(context);
        try {
            parser.startInput();
            parser.writeAll(text.toCharArray());
            parser.endInput();
        } catch (Exception e) {
            // Not DynamoDB's JSON: the status line and the text are the message.
        }
        String type = context.getResponse().getValue("__type");
        String message = context.getResponse().getValue("message");
        if (message == null) {
            message = context.getResponse().getValue("Message");
        }
        if (type == null) {
            return new DriverException(String.valueOf(http.getResponseCode()), http.getResponseMessage() + " " + text);
        }
        // For example, a __type of "prefix#ResourceNotFoundException" gives the code
        // ResourceNotFoundException. With no '#', indexOf gives -1 and the whole type is kept. The
        // message can still be null.
        return new DriverException(type.substring(type.indexOf('#') + 1), message);
    }
}
