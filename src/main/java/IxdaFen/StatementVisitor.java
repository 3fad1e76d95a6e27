/*
 * Visitor interface called with a query and its execution context.
 */
package IxdaFen;

public abstract interface StatementVisitor {
	public abstract void visit(Query stmt, ExecutionContext context) throws Exception;
}
