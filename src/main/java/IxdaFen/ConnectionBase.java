package IxdaFen;

import cdata.jdbc.amazondynamodb.AmazonDynamoDBStatement;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The driver's java.sql.Connection over the engine's DynamoConnection. Its subclass in the jdbc
 * package creates the result sets and their metadata, whose constructors only that package sees.
 * DynamoDB commits every statement: auto-commit is always on.
 */
public abstract class ConnectionBase implements Connection {
	private final DynamoConnection connection;
	private boolean closed;

	protected ConnectionBase(DynamoConnection connection) {
		this.connection = connection;
	}

	public DynamoConnection getDynamoConnection() {
		return connection;
	}

	protected abstract ResultSet createResultSet(ExecutedCommand command) throws SQLException;

	protected abstract ResultSetMetaData createMetaData(Column[] columns, MetaDataProperties props) throws SQLException;

	private static SQLException nf() {
		return new SQLFeatureNotSupportedException();
	}

	public void abort(Executor a) throws SQLException { throw nf(); }
	public void clearWarnings() throws SQLException { }
	public void close() throws SQLException { closed = true; }
	public void commit() throws SQLException { throw nf(); }
	public Array createArrayOf(String a, Object[] b) throws SQLException { throw nf(); }
	public Blob createBlob() throws SQLException { throw nf(); }
	public Clob createClob() throws SQLException { throw nf(); }
	public NClob createNClob() throws SQLException { throw nf(); }
	public SQLXML createSQLXML() throws SQLException { throw nf(); }
	public Statement createStatement() throws SQLException { return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY); }
	public Statement createStatement(int a, int b, int c) throws SQLException { return new AmazonDynamoDBStatement(this, a, b, c); }
	public Statement createStatement(int a, int b) throws SQLException { return createStatement(a, b, ResultSet.HOLD_CURSORS_OVER_COMMIT); }
	public Struct createStruct(String a, Object[] b) throws SQLException { throw nf(); }
	public boolean getAutoCommit() throws SQLException { return true; }
	public String getCatalog() throws SQLException { return connection.getCatalog(); }
	public Properties getClientInfo() throws SQLException { throw nf(); }
	public String getClientInfo(String a) throws SQLException { throw nf(); }
	public int getHoldability() throws SQLException { throw nf(); }
	public DatabaseMetaData getMetaData() throws SQLException { throw nf(); }
	public int getNetworkTimeout() throws SQLException { throw nf(); }
	public String getSchema() throws SQLException { return connection.getSchema(); }
	public int getTransactionIsolation() throws SQLException { throw nf(); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { throw nf(); }
	public SQLWarning getWarnings() throws SQLException { return null; }
	public boolean isClosed() throws SQLException { return closed; }
	public boolean isReadOnly() throws SQLException { throw nf(); }
	public boolean isValid(int a) throws SQLException { return !closed; }
	public boolean isWrapperFor(Class<?> a) throws SQLException { return a.isInstance(this); }
	public String nativeSQL(String a) throws SQLException { throw nf(); }
	public CallableStatement prepareCall(String a, int b, int c, int d) throws SQLException { throw nf(); }
	public CallableStatement prepareCall(String a, int b, int c) throws SQLException { throw nf(); }
	public CallableStatement prepareCall(String a) throws SQLException { throw nf(); }
	public PreparedStatement prepareStatement(String a, int[] b) throws SQLException { throw nf(); }
	public PreparedStatement prepareStatement(String a, String[] b) throws SQLException { throw nf(); }
	public PreparedStatement prepareStatement(String a, int b, int c, int d) throws SQLException { throw nf(); }
	public PreparedStatement prepareStatement(String a, int b, int c) throws SQLException { throw nf(); }
	public PreparedStatement prepareStatement(String a, int b) throws SQLException { throw nf(); }
	public PreparedStatement prepareStatement(String a) throws SQLException { throw nf(); }
	public void releaseSavepoint(Savepoint a) throws SQLException { throw nf(); }
	public void rollback() throws SQLException { throw nf(); }
	public void rollback(Savepoint a) throws SQLException { throw nf(); }
	public void setAutoCommit(boolean a) throws SQLException { if (!a) throw nf(); }
	public void setCatalog(String a) throws SQLException { throw nf(); }
	public void setClientInfo(String a, String b) throws SQLClientInfoException { throw new SQLClientInfoException(); }
	public void setClientInfo(Properties a) throws SQLClientInfoException { throw new SQLClientInfoException(); }
	public void setHoldability(int a) throws SQLException { throw nf(); }
	public void setNetworkTimeout(Executor a, int b) throws SQLException { throw nf(); }
	public void setReadOnly(boolean a) throws SQLException { throw nf(); }
	public Savepoint setSavepoint() throws SQLException { throw nf(); }
	public Savepoint setSavepoint(String a) throws SQLException { throw nf(); }
	public void setSchema(String a) throws SQLException { throw nf(); }
	public void setTransactionIsolation(int a) throws SQLException { throw nf(); }
	public void setTypeMap(Map<String, Class<?>> a) throws SQLException { throw nf(); }
	public <T> T unwrap(Class<T> a) throws SQLException { if (isWrapperFor(a)) return a.cast(this); throw new SQLException("Not a wrapper for " + a); }
}
