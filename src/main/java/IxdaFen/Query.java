package IxdaFen;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed statement: its type, its node (for a SELECT), and for INSERT, UPDATE and DELETE the
 * table, the columns with their values, and the WHERE condition.
 */
class Query {
    private final QueryType type;
    private final SqlNode node;
    private final FromItem table;
    private final List<String> columns = new ArrayList<String>();
    private final List<Expression> values = new ArrayList<Expression>();
    private final Expression where;

    public Query(QueryType type, SqlNode node, FromItem table, Expression where) {
        this.type = type;
        this.node = node;
        this.table = table;
        this.where = where;
    }

    public QueryType getType() {
        return type;
    }

    public SqlNode getNode() {
        return node;
    }

    public FromItem getTable() {
        return table;
    }

    public SelectNode getSelect() {
        return (SelectNode) node;
    }

    public List<String> getColumns() {
        return columns;
    }

    public List<Expression> getValues() {
        return values;
    }

    public Expression getWhere() {
        return where;
    }
}
