package IxdaFen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a JSON document from values put at paths such as "$json.Statements[0].Statement";
 * members and elements come in the order they were first put, missing elements as null.
 */
class JsonBuilder {
    private static final Pattern STEP = Pattern.compile("\\.([^.\\[]+)|\\[(\\d+)]");

    private final Map<String, Object> root = new LinkedHashMap<String, Object>();
    private boolean formatted;

    /**
     * True indents the output by two spaces a level.
     */
    public void setFormatted(boolean formatted) {
        this.formatted = formatted;
    }

    /**
     * A value of type JsonType.STRING is written as a JSON string, any other as it is (a number,
     * true or false).
     */
    @SuppressWarnings("unchecked")
    public void put(String path, String value, int type) {
        List<Object> steps = new ArrayList<Object>();
        Matcher m = STEP.matcher(path);
        while (m.find()) {
            steps.add(m.group(1) != null ? m.group(1) : Integer.valueOf(m.group(2)));
        }
        Object node = root;
        for (int i = 0; i < steps.size(); i++) {
            boolean last = i == steps.size() - 1;
            Object child = last ? (type == JsonType.STRING ? quote(value) : value)
                    : steps.get(i + 1) instanceof Integer ? new ArrayList<Object>() : new LinkedHashMap<String, Object>();
            Object step = steps.get(i);
            if (step instanceof Integer) {
                List<Object> list = (List<Object>) node;
                int at = (Integer) step;
                while (list.size() <= at) {
                    list.add(null);
                }
                if (last || list.get(at) == null) {
                    list.set(at, child);
                }
                node = list.get(at);
            } else {
                Map<String, Object> map = (Map<String, Object>) node;
                if (last || !map.containsKey(step)) {
                    map.put((String) step, child);
                }
                node = map.get(step);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb, root, "");
        return sb.toString();
    }

    // A leaf is kept as its JSON text
    private void write(StringBuilder sb, Object node, String indent) {
        if (!(node instanceof Map || node instanceof List)) {
            sb.append(node);
            return;
        }
        boolean isMap = node instanceof Map;
        String inner = formatted ? indent + "  " : "";
        sb.append(isMap ? '{' : '[');
        int n = 0;
        for (Object item : isMap ? ((Map<?, ?>) node).entrySet() : (List<?>) node) {
            sb.append(n++ > 0 ? "," : "").append(formatted ? "\n" + inner : "");
            if (isMap) {
                sb.append(quote((String) ((Map.Entry<?, ?>) item).getKey())).append(formatted ? ": " : ":");
                item = ((Map.Entry<?, ?>) item).getValue();
            }
            write(sb, item, inner);
        }
        sb.append(formatted && n > 0 ? "\n" + indent : "").append(isMap ? '}' : ']');
    }

    // CR and LF are found with the scanner and written as \r and \n
    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        DelimiterScanner crlf = new DelimiterScanner(s, DelimiterScanner.LF_CHARS);
        int next = crlf.findDelimiter(0, false);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (i == next) {
                sb.append('\\').append(crlf.getMatched());
                next = crlf.findDelimiter(i + 1, false);
            } else if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < ' ') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
