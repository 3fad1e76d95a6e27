package IxdaFen;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Event-driven JSON tokenizer. Events come in document order: an object is onStartElement("{") ..
 * onEndElement("}"), an array "[" .. "]" (while FireEventsOnBrackets is not False); a member is
 * onStartElement(name), its value's events, onEndElement(name); a primitive value is
 * onCharacters(text), and a primitive array element is followed by onEndElement(""). Names and
 * strings come as written, escapes undecoded. Input comes whole (setInputText, parse) or in pieces
 * split anywhere (input); parse reads its text after any pieces and then ends the input, so a
 * document cut short is found there. Bad input throws a DriverException whose message starts with
 * "Invalid JSON" and resets the tokenizer.
 */
class JsonTokenizer {
    // What may come next; START is the value of a new document
    private static final int START = 0, VALUE = 1, FIRST_VALUE = 2, KEY = 3, FIRST_KEY = 4, COLON = 5, AFTER = 6,
            END = 7;

    private final JsonEventHandler handler;
    private final HashMap<String, String> settings = new HashMap<String, String>();
    // the open containers, '{' or '[', and the current member name of each
    private final StringBuilder open = new StringBuilder();
    private final ArrayList<String> names = new ArrayList<String>();
    // the string or literal being read
    private final StringBuilder token = new StringBuilder();
    private String text;
    private int mode, valueType, position;
    private boolean inString, escaped;

    public JsonTokenizer(JsonEventHandler handler) {
        this.handler = handler;
    }

    /**
     * No DOM is built; the setting is only kept.
     */
    public void setBuildDom(boolean buildDom) {
        settings.put("BuildDom", String.valueOf(buildDom));
    }

    /**
     * Keeps a "Name=Value" setting; only FireEventsOnBrackets changes what this tokenizer does.
     */
    public void config(String setting) {
        String[] nv = setting.split("=", 2);
        settings.put(nv[0], nv.length > 1 ? nv[1] : "");
    }

    public void setInputText(String text) {
        this.text = text;
    }

    public void parse() throws DriverException {
        for (int i = 0; text != null && i < text.length(); i++) {
            next(text.charAt(i));
        }
        if (token.length() > 0 && !inString) {
            endLiteral();
        }
        if (mode != END) {
            throw invalid("unexpected end of input");
        }
        reset();
    }

    public void input(char[] chars, int offset, int count) throws DriverException {
        for (int i = offset; i < offset + count; i++) {
            next(chars[i]);
        }
    }

    /**
     * Starts over at a new document; the settings stay.
     */
    public void reset() {
        open.setLength(0);
        names.clear();
        token.setLength(0);
        text = null;
        mode = START;
        position = 0;
        inString = escaped = false;
    }

    /**
     * Type of the last value: 1 number, 2 string, 3 true or false, 5 null.
     */
    public int getValueType() {
        return valueType;
    }

    private void next(char c) throws DriverException {
        position++;
        if (inString) {
            if (escaped) {
                escaped = false;
            } else if (c == '"') {
                inString = false;
                String s = token.toString();
                token.setLength(0);
                if (mode == KEY || mode == FIRST_KEY) {
                    names.set(names.size() - 1, s);
                    mode = COLON;
                    handler.onStartElement(s);
                } else {
                    value(s, 2);
                }
                return;
            } else {
                escaped = c == '\\';
            }
            token.append(c);
            return;
        }
        if (token.length() > 0) {
            if (Character.isLetterOrDigit(c) || c == '.' || c == '+' || c == '-') {
                token.append(c);
                return;
            }
            endLiteral();
        }
        if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
            return;
        }
        int top = open.length() - 1;
        char in = top < 0 ? 0 : open.charAt(top);
        boolean value = mode <= FIRST_VALUE, ok;
        switch (c) {
            case '"': ok = value || mode == KEY || mode == FIRST_KEY; break;
            case '}': ok = in == '{' && (mode == AFTER || mode == FIRST_KEY); break;
            case ']': ok = in == '[' && (mode == AFTER || mode == FIRST_VALUE); break;
            case ',': ok = in != 0 && mode == AFTER; break;
            case ':': ok = mode == COLON; break;
            default: ok = value && (c == '{' || c == '[' || "-0123456789tfn".indexOf(c) >= 0);
        }
        if (!ok) {
            throw invalid("unexpected '" + c + "'");
        }
        if (mode == START) {
            handler.onStartDocument();
        }
        boolean brackets = !"False".equalsIgnoreCase(settings.get("FireEventsOnBrackets"));
        if (c == '{' || c == '[') {
            open.append(c);
            names.add(null);
            mode = c == '{' ? FIRST_KEY : FIRST_VALUE;
            if (brackets) {
                handler.onStartElement(String.valueOf(c));
            }
        } else if (c == '}' || c == ']') {
            open.setLength(top);
            names.remove(top);
            if (brackets) {
                handler.onEndElement(String.valueOf(c));
            }
            endValue(false);
        } else if (c == ',') {
            mode = in == '{' ? KEY : VALUE;
        } else if (c == ':') {
            mode = VALUE;
        } else if (c == '"') {
            inString = true;
        } else {
            token.append(c);
        }
    }

    private void endLiteral() throws DriverException {
        String s = token.toString();
        token.setLength(0);
        int type = s.equals("null") ? 5 : s.equals("true") || s.equals("false") ? 3
                : s.matches("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?") ? 1 : 0;
        if (type == 0) {
            throw invalid("bad value " + s);
        }
        value(s, type);
    }

    private void value(String s, int type) {
        valueType = type;
        handler.onCharacters(s);
        endValue(true);
    }

    private void endValue(boolean primitive) {
        int top = open.length() - 1;
        mode = top < 0 ? END : AFTER;
        if (top < 0) {
            handler.onEndDocument();
        } else if (open.charAt(top) == '{') {
            handler.onEndElement(names.get(top));
        } else if (primitive) {
            handler.onEndElement("");
        }
    }

    private DriverException invalid(String what) {
        String message = "Invalid JSON: " + what + " at position " + position + ".";
        reset();
        return new DriverException("500", message);
    }
}
