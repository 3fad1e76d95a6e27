package IxdaFen;

/**
 * Takes a response as characters, in one piece or streamed between startInput and endInput.
 */
interface CharInputHandler {
    void startInput() throws Exception;

    void writeAll(char[] chars) throws Exception;

    void write(char[] chars, int start, int length) throws Exception;

    void endInput() throws Exception;
}
