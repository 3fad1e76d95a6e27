package IxdaFen;

/**
 * "*", or "t.*" when a table is named.
 */
class AllColumnsItem extends ColumnItem {
    private final String table;

    public AllColumnsItem() {
        this(null);
    }

    public AllColumnsItem(String table) {
        super("*");
        this.table = table;
    }

    public String getTable() {
        return table;
    }
}
