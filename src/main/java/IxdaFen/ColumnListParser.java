package IxdaFen;

class ColumnListParser {
    /**
     * Splits at commas outside quotes; a name may be quoted with "" or [] and is trimmed. Empty
     * names are skipped, so null or empty input gives an empty list.
     */
    static ColumnList parse(String columnList) {
        ColumnList list = new ColumnList();
        StringBuilder name = new StringBuilder();
        char close = 0;
        for (char c : columnList == null ? new char[0] : columnList.toCharArray()) {
            if (close != 0) {
                if (c == close) {
                    close = 0;
                } else {
                    name.append(c);
                }
            } else if (c == '"') {
                close = '"';
            } else if (c == '[') {
                close = ']';
            } else if (c == ',') {
                add(list, name);
            } else {
                name.append(c);
            }
        }
        add(list, name);
        return list;
    }

    private static void add(ColumnList list, StringBuilder name) {
        String s = name.toString().trim();
        if (!s.isEmpty()) {
            list.add(s);
        }
        name.setLength(0);
    }
}
