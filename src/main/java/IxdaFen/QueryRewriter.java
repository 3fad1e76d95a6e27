package IxdaFen;

import java.util.List;

/**
 * One step of the chain of rewrites applied to a parsed query before it runs; the step before it
 * runs first. Errors may be collected in the shared list.
 */
abstract class QueryRewriter implements StatementVisitor {
    protected final QueryRewriter prev;
    protected final List<Exception> errors;

    public QueryRewriter(QueryRewriter prev, List<Exception> errors) {
        this.prev = prev;
        this.errors = errors;
    }

    public abstract void rewrite(SqlNode stmt, ExecutionContext ctx) throws Exception;

    @Override
    public void visit(Query stmt, ExecutionContext context) throws Exception {
        if (prev != null) {
            prev.visit(stmt, context);
        }
        rewrite(stmt.getNode(), context);
    }
}
