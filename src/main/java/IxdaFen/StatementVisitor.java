package IxdaFen;

/**
 * Applied to a SQL command together with its data context.
 */
public abstract interface StatementVisitor {
	public abstract void visit(SqlCommand stmt, DataContext context) throws Exception;
}
