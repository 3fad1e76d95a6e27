package IxdaFen;

/**
 * A table's name in parts: part 0 is the table name, then its schema and catalog.
 */
class TableNode {
    private final String[] parts;

    public TableNode(String... parts) {
        this.parts = parts;
    }

    public String getPart(int index) {
        return parts[index];
    }
}
