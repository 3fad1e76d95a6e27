package IxdaFen;

import java.util.ArrayList;
import java.util.List;

/**
 * A value in SQL: a column, a literal, a function call, an operator over its operands, a list,
 * or a subquery. WHERE, ON and function arguments are expressions.
 */
class Expression {
    static final int COLUMN = 0;
    static final int LITERAL = 1;
    static final int FUNCTION = 2;
    static final int OPERATOR = 3;
    static final int LIST = 4;
    static final int SUBQUERY = 5;

    private final int kind;
    private final String name;
    private final Object value;
    private final List<Expression> operands = new ArrayList<Expression>();
    private final QueryNode subquery;

    private Expression(int kind, String name, Object value, QueryNode subquery) {
        this.kind = kind;
        this.name = name;
        this.value = value;
        this.subquery = subquery;
    }

    static Expression column(String name) {
        return new Expression(COLUMN, name, null, null);
    }

    static Expression literal(Object value) {
        return new Expression(LITERAL, null, value, null);
    }

    /**
     * A function call, an operator such as "=" or "IS NULL", or a list ("LIST").
     */
    static Expression of(int kind, String name, Expression... operands) {
        Expression e = new Expression(kind, name, null, null);
        for (Expression operand : operands) {
            e.operands.add(operand);
        }
        return e;
    }

    static Expression subquery(QueryNode query) {
        return new Expression(SUBQUERY, null, null, query);
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public List<Expression> getOperands() {
        return operands;
    }

    public QueryNode getSubquery() {
        return subquery;
    }
}
