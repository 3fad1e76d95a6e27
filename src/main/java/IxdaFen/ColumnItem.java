/*
 * A select-list item naming one column; AllColumnsItem extends it for "*".
 */
package IxdaFen;

class ColumnItem extends SelectItem {
    public ColumnItem(String name) {
        super(name);
    }
}
