/*
 * Extends EventSink with callbacks for items that start and end and carry text, attributes, named
 * values, numeric ranges or binary data.
 */
package IxdaFen;

public interface ValueSink extends EventSink {
    void onStart(int qpos);
    void onText(int index, String text);
    void onAttribute(String name, String value);
    void onNamedValue(int index, String key, String value);
    void onNumericRange(int pos, long num1, long num2, int num3);
    void onEnd(int itemNo);
    void onBinary(int pos, long start, int length, byte[] buf);
}
