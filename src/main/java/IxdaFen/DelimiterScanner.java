/*
 * Scans a string for the first of several delimiter characters and remembers a paired character
 * for the match. The delimiter array holds pairs: an even position is the character searched for,
 * and the next position is what getMatched reports afterwards. Because of this, getMatched is only
 * meaningful after a successful findDelimiter.
 */
package IxdaFen;

class DelimiterScanner {
    public static char[] LF_CHARS = {'\r', 'r', '\n', 'n'};
    public static char[] CR_CHARS = {'r', '\r', 'n', '\n'};

    private char[] delimiters;
    private String source;
    private int position;
    private char matched;

    public DelimiterScanner(String s, char[] delimiters) {
        this.source = s;
        this.position = 0;
        this.delimiters = delimiters;
    }

    /**
     * Returns -1 and leaves matched unchanged when nothing matches. Example: with LF_CHARS and
     * escape handling off, "ab\nc" returns 2 and getMatched gives 'n'.
     */
    public int findDelimiter(int start, boolean escapeHandling) {
        boolean included;
        char ch;

        this.position = start;

        while (this.position < this.source.length()) {
            included = true;
            // in escape mode a delimiter only counts right after a backslash, whose position is returned
            if (escapeHandling) {
                included = this.position > 0 && (this.source.charAt(this.position - 1) == '\\');
            }
            ch = source.charAt(this.position);
            // Steps over pairs; an odd trailing array element is never compared.
            for (int j = 0; j < delimiters.length - 1; j += 2) {
                char delimiter = delimiters[j];
                if (included && ch == delimiter) {
                    matched = delimiters[j + 1];
                    if (escapeHandling) return (this.position - 1);
                    else return this.position;
                }
            }
            this.position += 1;
        }
        return -1;
    }

    public char getMatched() {
        return matched;
    }
}
