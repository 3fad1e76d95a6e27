/*
 * Holds one source in a FROM list: a named table, a nested group of items, a function, or a VALUES
 * list, with the join that follows it. The field that is non-null marks the kind, and each
 * is-method only tests that field. All fields are final, so JoinBuilder adds a join by copying
 * every field into a new item.
 */
package IxdaFen;

import java.util.List;

/**
 * An item of a FROM list: a table, or a nested group of joined items (its subquery), with the
 * join that follows it.
 */
class FromItem {
    private final String catalog;
    private final String schema;
    private final String name;
    private final String alias;
    private final JoinClause join;
    /**
     * A nested FromItem, not a query node; it may carry its own chain of joins.
     */
    private final FromItem subquery;
    private final FunctionItem function;
    /**
     * The row expressions of a VALUES source; null for every other kind of item.
     */
    private final List<Expression> values;
    private final String hints;
    private final List<String> columnAliases;

    public FromItem(String catalog, String schema, String name, String alias, JoinClause join, FromItem subquery,
            FunctionItem function, List<Expression> values, String hints, List<String> columnAliases) {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
        this.alias = alias;
        this.join = join;
        this.subquery = subquery;
        this.function = function;
        this.values = values;
        this.hints = hints;
        this.columnAliases = columnAliases;
    }

    /**
     * A plain table; every field but the four naming ones stays null.
     */
    public FromItem(String catalog, String schema, String name, String alias) {
        this(catalog, schema, name, alias, null, null, null, null, null, null);
    }

    /**
     * A parenthesized group: only the alias and the nested item are set, so getName returns null.
     */
    public FromItem(String alias, FromItem subquery) {
        this(null, null, null, alias, null, subquery, null, null, null, null);
    }

    public FromItem(FunctionItem function, String alias) {
        this(function, null, alias);
    }

    /**
     * The function's name here is the item's name and may differ from the function itself.
     */
    public FromItem(FunctionItem function, String name, String alias) {
        this(null, null, name, alias, null, null, function, null, null, null);
    }

    public FromItem(List<Expression> values) {
        this(null, null, null, null, null, null, null, values, null, null);
    }

    public String getCatalog() {
        return catalog;
    }

    public String getSchema() {
        return schema;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public JoinClause getJoin() {
        return join;
    }

    public boolean hasJoin() {
        return join != null;
    }

    public FromItem getSubquery() {
        return subquery;
    }

    public boolean isSubquery() {
        return subquery != null;
    }

    public FunctionItem getFunction() {
        return function;
    }

    public boolean isFunction() {
        return function != null;
    }

    public List<Expression> getValues() {
        return values;
    }

    public boolean isValues() {
        return values != null;
    }

    public String getHints() {
        return hints;
    }

    public List<String> getColumnAliases() {
        return columnAliases;
    }
}
