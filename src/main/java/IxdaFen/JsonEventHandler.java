package IxdaFen;

/**
 * Receives the events of a JsonTokenizer in document order.
 */
interface JsonEventHandler {
    void onStartDocument();

    void onStartElement(String name);

    void onCharacters(String text);

    void onEndElement(String name);

    void onEndDocument();

    void onError(int type, String message);

    void onComment(String text);

    void onIgnorableWhitespace(String text);
}
