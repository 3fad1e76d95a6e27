package IxdaFen;

import java.sql.*;

public class ljc implements Statement {
	public ljc(cjc conn, int kind, int stype, int scon, int shold) throws SQLException {
	}

	private static SQLException nf() {
		return new SQLFeatureNotSupportedException();
	}

	public void addBatch(String a) throws SQLException { throw nf(); }
	public void cancel() throws SQLException { throw nf(); }
	public void clearBatch() throws SQLException { throw nf(); }
	public void clearWarnings() throws SQLException { throw nf(); }
	public void close() throws SQLException { throw nf(); }
	public void closeOnCompletion() throws SQLException { throw nf(); }
	public boolean execute(String a, int[] b) throws SQLException { throw nf(); }
	public boolean execute(String a, String[] b) throws SQLException { throw nf(); }
	public boolean execute(String a, int b) throws SQLException { throw nf(); }
	public boolean execute(String a) throws SQLException { throw nf(); }
	public int[] executeBatch() throws SQLException { throw nf(); }
	public ResultSet executeQuery(String a) throws SQLException { throw nf(); }
	public int executeUpdate(String a, int[] b) throws SQLException { throw nf(); }
	public int executeUpdate(String a, String[] b) throws SQLException { throw nf(); }
	public int executeUpdate(String a, int b) throws SQLException { throw nf(); }
	public int executeUpdate(String a) throws SQLException { throw nf(); }
	public Connection getConnection() throws SQLException { throw nf(); }
	public int getFetchDirection() throws SQLException { throw nf(); }
	public int getFetchSize() throws SQLException { throw nf(); }
	public ResultSet getGeneratedKeys() throws SQLException { throw nf(); }
	public int getMaxFieldSize() throws SQLException { throw nf(); }
	public int getMaxRows() throws SQLException { throw nf(); }
	public boolean getMoreResults() throws SQLException { throw nf(); }
	public boolean getMoreResults(int a) throws SQLException { throw nf(); }
	public int getQueryTimeout() throws SQLException { throw nf(); }
	public ResultSet getResultSet() throws SQLException { throw nf(); }
	public int getResultSetConcurrency() throws SQLException { throw nf(); }
	public int getResultSetHoldability() throws SQLException { throw nf(); }
	public int getResultSetType() throws SQLException { throw nf(); }
	public int getUpdateCount() throws SQLException { throw nf(); }
	public SQLWarning getWarnings() throws SQLException { throw nf(); }
	public boolean isCloseOnCompletion() throws SQLException { throw nf(); }
	public boolean isClosed() throws SQLException { throw nf(); }
	public boolean isPoolable() throws SQLException { throw nf(); }
	public boolean isWrapperFor(Class<?> a) throws SQLException { throw nf(); }
	public void setCursorName(String a) throws SQLException { throw nf(); }
	public void setEscapeProcessing(boolean a) throws SQLException { throw nf(); }
	public void setFetchDirection(int a) throws SQLException { throw nf(); }
	public void setFetchSize(int a) throws SQLException { throw nf(); }
	public void setMaxFieldSize(int a) throws SQLException { throw nf(); }
	public void setMaxRows(int a) throws SQLException { throw nf(); }
	public void setPoolable(boolean a) throws SQLException { throw nf(); }
	public void setQueryTimeout(int a) throws SQLException { throw nf(); }
	public <T> T unwrap(Class<T> a) throws SQLException { throw nf(); }
}
