/*
 * Holds the join to the next FROM item: its type, the right-hand item, the ON condition, USING
 * columns and NATURAL flag. The references are final, but the USING list is kept as passed rather
 * than copied.
 */
package IxdaFen;

import java.util.List;

class JoinClause {
    private final JoinType type;
    private final FromItem table;
    private final Expression condition;
    private final List<String> usingColumns;
    private final boolean natural;

    public JoinClause(JoinType type, FromItem table, Expression condition, List<String> usingColumns, boolean natural) {
        this.type = type;
        this.table = table;
        this.condition = condition;
        this.usingColumns = usingColumns;
        this.natural = natural;
    }

    public JoinType getType() {
        return type;
    }

    public FromItem getTable() {
        return table;
    }

    public Expression getCondition() {
        return condition;
    }

    public List<String> getUsingColumns() {
        return usingColumns;
    }

    public boolean isNatural() {
        return natural;
    }
}
