/*
 * Holds one parsed SELECT: its select items, its FROM list and an optional WHERE expression, as
 * SqlParser.select builds it. Only the FROM list can be replaced after construction. accept hands
 * the node to SubqueryRewriteVisitor, which walks the WHERE and the FROM entries.
 */
package IxdaFen;

/**
 * SELECT items FROM items [WHERE condition].
 */
class SelectNode extends QueryNode {
    private final ItemList<SelectItem> items;
    private FromItemList fromItems;
    private final Expression where;

    public SelectNode(ItemList<SelectItem> items, FromItemList fromItems, Expression where) {
        this.items = items;
        this.fromItems = fromItems;
        this.where = where;
    }

    public ItemList<SelectItem> getItems() {
        return items;
    }

    public FromItemList getFromItems() {
        return fromItems;
    }

    public void setFromItems(FromItemList fromItems) {
        this.fromItems = fromItems;
    }

    public Expression getWhere() {
        return where;
    }

    /**
     * The name of the first table in the FROM list.
     */
    public String getName() {
        return fromItems.get(0).getName();
    }

    public void accept(SubqueryRewriteVisitor visitor) throws Exception {
        visitor.visit(this);
    }
}
