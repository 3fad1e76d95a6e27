/*
 * Walks one select's WHERE expression and each FROM entry with its chain of joined tables, handing
 * every SUBQUERY expression it finds to the rewriter together with the shared context. Errors from
 * the rewriter are collected in the caller's list, so one failing subquery does not stop the rest.
 */
package IxdaFen;

import java.util.List;

/**
 * Runs a rewriter over the subqueries of a select, those of IN (SELECT ...) in its WHERE and ON
 * conditions; a failure is added to the errors.
 */
class SubqueryRewriteVisitor {
    private final QueryRewriter rewriter;
    private final List<Exception> errors;
    private final ExecutionContext context;

    public SubqueryRewriteVisitor(QueryRewriter rewriter, List<Exception> errors, ExecutionContext context) {
        this.rewriter = rewriter;
        this.errors = errors;
        this.context = context;
    }

    public void visit(SelectNode select) {
        visit(select.getWhere());
        for (FromItem item : select.getFromItems()) {
            visit(item);
        }
    }

    private void visit(FromItem item) {
        // Follows the right-nested join chain that the parser builds: a table's subquery, then its
        // ON condition, then the joined table.
        while (item != null) {
            visit(item.getSubquery());
            if (!item.hasJoin()) {
                return;
            }
            visit(item.getJoin().getCondition());
            item = item.getJoin().getTable();
        }
    }

    private void visit(Expression e) {
        if (e == null) {
            return;
        }
        if (e.getKind() == Expression.SUBQUERY) {
            try {
                rewriter.rewrite(e.getSubquery(), context);
            } catch (Exception ex) {
                errors.add(ex);
            }
        }
        // Operands are still visited after a subquery is rewritten, so nested expressions are
        // searched too.
        for (Expression operand : e.getOperands()) {
            visit(operand);
        }
    }
}
