/*
 * Turns tokenizer events into flat name/value pairs. A path buffer grows as members and array
 * elements open and is cut back when they close, and each open element has a frame that records
 * how far to cut. Scalar values are stored under the whole path or, with an item path, under the
 * part below the current item. Each item's start resets the response, so the callback sees one
 * element at a time.
 */
package IxdaFen;

import java.util.ArrayList;

/**
 * Reads a JSON response into the context's response record under dotted names such as
 * "Table.KeySchema[0].AttributeName". With an item path, each element of that array is one record,
 * named from the element down (Error.Message), and is reported to the callback's onResult.
 */
class ResponseParser implements CharInputHandler, JsonEventHandler {
    private final ExecutionContext context;
    private BatchCallback callback;
    private String itemPath;
    private JsonTokenizer tokenizer;
    private final StringBuilder path = new StringBuilder();
    // Per open element: the path length to restore, the next array index (-1 if not an array), 1 for an item
    private final ArrayList<int[]> frames = new ArrayList<int[]>();
    private int itemStart = -1;
    private Exception error;

    public ResponseParser(ExecutionContext context) {
        this.context = context;
    }

    public void setCallback(BatchCallback callback) {
        this.callback = callback;
    }

    /**
     * An XPath-like path such as "/json/Responses".
     */
    public void setItemPath(String path) {
        // For example, "/json/Responses" gives "Responses", "/json/A/B" gives "A.B", and "/json"
        // gives "", which selects the elements of a top-level array.
        itemPath = path.replaceFirst("^/json/?", "").replace('/', '.');
    }

    @Override
    public void startInput() {
        // Each input gets a new tokenizer and empty state, so one parser can read several
        // responses in turn.
        tokenizer = new JsonTokenizer(this);
        path.setLength(0);
        frames.clear();
        itemStart = -1;
        error = null;
        context.getResponse().reset(true);
    }

    @Override
    public void writeAll(char[] chars) throws Exception {
        write(chars, 0, chars.length);
    }

    @Override
    public void write(char[] chars, int start, int length) throws Exception {
        tokenizer.input(chars, start, length);
        if (error != null) {
            // A callback's DriverException is raised only here, after the tokenizer has worked
            // through the whole chunk.
            throw error;
        }
    }

    @Override
    public void endInput() throws Exception {
        if (error != null) {
            throw error;
        }
    }

    @Override
    public void onStartElement(String name) {
        int[] parent = frames.isEmpty() ? null : frames.get(frames.size() - 1);
        int[] frame = { path.length(), name.equals("[") ? 0 : -1, 0 };
        if (!name.equals("{") && !name.equals("[")) {
            // Member names extend the path with a dot. A "{" or "[" directly under a member, or at
            // the top, adds nothing, so {"Table":{"KeySchema":[...]}} reads as Table.KeySchema.
            path.append(path.length() == 0 ? "" : ".").append(StringUtil.decodeName(name));
        } else if (parent != null && parent[1] >= 0) {
            if (name.equals("{") && path.toString().equals(itemPath)) {
                frame[2] = 1;
                context.getResponse().reset(true);
                // For example, path "Responses" (9 chars) at index 0 gives 13, the offset just
                // past "Responses[0].", so names inside start at "Error". Index 10 adds one more
                // digit.
                itemStart = path.length() + String.valueOf(parent[1]).length() + 3;
            }
            path.append('[').append(parent[1]++).append(']');
        }
        frames.add(frame);
    }

    @Override
    public void onCharacters(String text) {
        String value = tokenizer.getValueType() == 5 ? null : tokenizer.getValueType() == 2 ? StringUtil.unescape(text, true) : text;
        int[] top = frames.get(frames.size() - 1);
        // A scalar inside an array is named by the array's current index, such as Tags[2]. That
        // index advances later, in onEndElement with an empty name.
        String name = top[1] >= 0 ? path + "[" + top[1] + "]" : path.toString();
        if (itemPath == null) {
            context.getResponse().setValue(name, value);
        } else if (itemStart >= 0 && name.length() > itemStart) {
            context.getResponse().setValue(name.substring(itemStart), value);
        }
    }

    @Override
    public void onEndElement(String name) {
        if (name.isEmpty()) {
            // An empty name pops nothing and only advances the innermost frame's index.
            frames.get(frames.size() - 1)[1]++;
            return;
        }
        int[] frame = frames.remove(frames.size() - 1);
        path.setLength(frame[0]);
        if (frame[2] == 1) {
            itemStart = -1;
            try {
                // The callback must be set whenever an item path is set, because every item end
                // calls it.
                callback.onResult(context);
            } catch (DriverException e) {
                error = e;
            }
        }
    }

    @Override
    public void onStartDocument() {
    }

    @Override
    public void onEndDocument() {
    }

    @Override
    public void onError(int type, String message) {
    }

    @Override
    public void onComment(String text) {
    }

    @Override
    public void onIgnorableWhitespace(String text) {
    }
}
