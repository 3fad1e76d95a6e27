/*
 * Implements java.sql.Connection by taking catalog and schema from the wrapped DynamoConnection
 * and creating AmazonDynamoDBStatement objects. Transactions, savepoints, prepared and callable
 * statements, client info and most metadata throw SQLFeatureNotSupportedException instead. Closing
 * releases nothing here: it only sets the flag that isClosed and isValid report.
 */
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
	/**
	 * Supplies the catalog and schema, and is exposed through getDynamoConnection.
	 */
	private final DynamoConnection connection;
	/**
	 * Only close sets this, and nothing resets it, so a closed connection stays closed.
	 */
	private boolean closed;

	protected ConnectionBase(DynamoConnection connection) {
		this.connection = connection;
	}

	public DynamoConnection getDynamoConnection() {
		return connection;
	}

	protected abstract ResultSet createResultSet(ExecutedCommand command) throws SQLException;

	protected abstract ResultSetMetaData createMetaData(Column[] columns, MetaDataProperties props) throws SQLException;

	/**
	 * Every unsupported method throws this one exception type, so JDBC callers can catch
	 * SQLFeatureNotSupportedException to detect a missing feature.
	 */
	private static SQLException notSupported() {
		return new SQLFeatureNotSupportedException();
	}

	public void abort(Executor a) throws SQLException { throw notSupported(); }
	/**
	 * No warnings are ever recorded, so clearing does nothing and getWarnings returns null.
	 */
	public void clearWarnings() throws SQLException { }
	public void close() throws SQLException { closed = true; }
	public void commit() throws SQLException { throw notSupported(); }
	public Array createArrayOf(String a, Object[] b) throws SQLException { throw notSupported(); }
	public Blob createBlob() throws SQLException { throw notSupported(); }
	public Clob createClob() throws SQLException { throw notSupported(); }
	public NClob createNClob() throws SQLException { throw notSupported(); }
	public SQLXML createSQLXML() throws SQLException { throw notSupported(); }
	/**
	 * Defaults to forward-only and read-only, and the two-argument overload then adds
	 * HOLD_CURSORS_OVER_COMMIT, so all three overloads end in the three-argument one.
	 */
	public Statement createStatement() throws SQLException { return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY); }
	/**
	 * The statement receives this connection, not the DynamoConnection; type, concurrency and
	 * holdability are passed on without any check here.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return new AmazonDynamoDBStatement(this, resultSetType, resultSetConcurrency, resultSetHoldability); }
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException { return createStatement(resultSetType, resultSetConcurrency, ResultSet.HOLD_CURSORS_OVER_COMMIT); }
	public Struct createStruct(String a, Object[] b) throws SQLException { throw notSupported(); }
	public boolean getAutoCommit() throws SQLException { return true; }
	/**
	 * Catalog and schema come from the engine connection, and setCatalog and setSchema throw, so
	 * these values never change through this object.
	 */
	public String getCatalog() throws SQLException { return connection.getCatalog(); }
	public Properties getClientInfo() throws SQLException { throw notSupported(); }
	public String getClientInfo(String a) throws SQLException { throw notSupported(); }
	public int getHoldability() throws SQLException { throw notSupported(); }
	public DatabaseMetaData getMetaData() throws SQLException { throw notSupported(); }
	public int getNetworkTimeout() throws SQLException { throw notSupported(); }
	public String getSchema() throws SQLException { return connection.getSchema(); }
	public int getTransactionIsolation() throws SQLException { throw notSupported(); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { throw notSupported(); }
	public SQLWarning getWarnings() throws SQLException { return null; }
	public boolean isClosed() throws SQLException { return closed; }
	public boolean isReadOnly() throws SQLException { throw notSupported(); }
	/**
	 * Ignores the timeout and makes no round trip; returns true exactly until close is called.
	 */
	public boolean isValid(int a) throws SQLException { return !closed; }
	/**
	 * True for Connection, ConnectionBase, the concrete subclass and any interface they implement.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
	public String nativeSQL(String a) throws SQLException { throw notSupported(); }
	public CallableStatement prepareCall(String a, int b, int c, int d) throws SQLException { throw notSupported(); }
	public CallableStatement prepareCall(String a, int b, int c) throws SQLException { throw notSupported(); }
	public CallableStatement prepareCall(String a) throws SQLException { throw notSupported(); }
	public PreparedStatement prepareStatement(String a, int[] b) throws SQLException { throw notSupported(); }
	public PreparedStatement prepareStatement(String a, String[] b) throws SQLException { throw notSupported(); }
	public PreparedStatement prepareStatement(String a, int b, int c, int d) throws SQLException { throw notSupported(); }
	public PreparedStatement prepareStatement(String a, int b, int c) throws SQLException { throw notSupported(); }
	public PreparedStatement prepareStatement(String a, int b) throws SQLException { throw notSupported(); }
	public PreparedStatement prepareStatement(String a) throws SQLException { throw notSupported(); }
	public void releaseSavepoint(Savepoint a) throws SQLException { throw notSupported(); }
	public void rollback() throws SQLException { throw notSupported(); }
	public void rollback(Savepoint a) throws SQLException { throw notSupported(); }
	/**
	 * Turning auto-commit on is accepted as a no-op because it is already on; only false is
	 * rejected.
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException { if (!autoCommit) throw notSupported(); }
	public void setCatalog(String a) throws SQLException { throw notSupported(); }
	/**
	 * Its JDBC signature only allows SQLClientInfoException, so these two methods cannot use
	 * notSupported.
	 */
	public void setClientInfo(String a, String b) throws SQLClientInfoException { throw new SQLClientInfoException(); }
	public void setClientInfo(Properties a) throws SQLClientInfoException { throw new SQLClientInfoException(); }
	public void setHoldability(int a) throws SQLException { throw notSupported(); }
	public void setNetworkTimeout(Executor a, int b) throws SQLException { throw notSupported(); }
	public void setReadOnly(boolean a) throws SQLException { throw notSupported(); }
	public Savepoint setSavepoint() throws SQLException { throw notSupported(); }
	public Savepoint setSavepoint(String a) throws SQLException { throw notSupported(); }
	public void setSchema(String a) throws SQLException { throw notSupported(); }
	public void setTransactionIsolation(int a) throws SQLException { throw notSupported(); }
	public void setTypeMap(Map<String, Class<?>> a) throws SQLException { throw notSupported(); }
	/**
	 * Returns this object cast to iface when isWrapperFor accepts it; there is no inner object to
	 * unwrap, so any other type throws SQLException.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); throw new SQLException("Not a wrapper for " + iface); }
}
