package IxdaFen;

import java.nio.charset.StandardCharsets;

class StringUtil {
    static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The exception's message, or its class name and message when it has none.
     */
    static String getMessage(Throwable e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    static byte[] toBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String unescape(String s, boolean escapes) {
        throw new UnsupportedOperationException("issue JSON");
    }

    static String decodeName(String name) {
        throw new UnsupportedOperationException("issue JSON");
    }
}
