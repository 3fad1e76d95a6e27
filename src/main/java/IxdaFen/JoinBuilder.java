package IxdaFen;

import java.util.List;

class JoinBuilder {
    /**
     * The left item, which has no join of its own, joined to the right one.
     */
    static FromItem join(FromItem left, FromItem right, JoinType type, boolean natural, List<String> usingColumns, Expression condition) {
        return new FromItem(left.getCatalog(), left.getSchema(), left.getName(), left.getAlias(),
                new JoinClause(type, right, condition, usingColumns, natural), left.getSubquery(),
                left.getFunction(), left.getValues(), left.getHints(), left.getColumnAliases());
    }
}
