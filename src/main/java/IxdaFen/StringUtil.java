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

    /**
     * Decodes JSON string escapes (a backslash and one of " \ / b f n r t, or u and four hex digits)
     * when escapes is true; otherwise s is returned as it is.
     */
    static String unescape(String s, boolean escapes) {
        if (!escapes || s.indexOf('\\') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        // \r and \n are found by the scanner, which returns the index of their backslash; a
        // candidate inside another escape (an escaped backslash followed by n) is passed over
        DelimiterScanner crlf = new DelimiterScanner(s, DelimiterScanner.CR_CHARS);
        int next = crlf.findDelimiter(1, true);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 == s.length()) {
                sb.append(c);
                continue;
            }
            while (next >= 0 && next < i) {
                next = crlf.findDelimiter(next + 2, true);
            }
            c = s.charAt(++i);
            if (next == i - 1) {
                sb.append(crlf.getMatched());
            } else if (c == 'u') {
                sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                int k = "btf".indexOf(c);
                sb.append(k < 0 ? c : "\b\t\f".charAt(k));
            }
        }
        return sb.toString();
    }

    /**
     * A member name as written in JSON, decoded like a string.
     */
    static String decodeName(String name) {
        return unescape(name, true);
    }
}
