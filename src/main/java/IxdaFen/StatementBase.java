/*
 * Implements a JDBC Statement over the driver's DynamoDB connection. Every SQL string is parsed by
 * DynamoSupport.parseQuery. A SELECT is run by QueryExecutor and wrapped by the connection as a
 * result set, while an INSERT, UPDATE or DELETE becomes a single statement for DynamoHelper.
 * Batched SQL is kept as text until executeBatch, which parses all of it, groups consecutive
 * statements of one shape and sends each group through BatchStatementExecutor. resultSet and
 * updateCount hold only the last execution's outcome and are reset when an execution starts.
 */
package IxdaFen;

import java.sql.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The driver's java.sql.Statement: SELECT gives a result set; INSERT, UPDATE and DELETE are sent
 * to DynamoDB one at a time, or in batches through BatchStatementExecutor.
 */
public class StatementBase implements Statement {
	private final ConnectionBase conn;
	private final int kind;
	private final int type;
	private final int concurrency;
	private final int holdability;
	/**
	 * SQL text added by addBatch, parsed only when executeBatch runs.
	 */
	private final List<String> batch = new ArrayList<String>();
	private ResultSet resultSet;
	/**
	 * -1 when the last execution gave no update count, as JDBC expects.
	 */
	private int updateCount = -1;
	private boolean closed;

	public StatementBase(ConnectionBase conn, int kind, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		this.conn = conn;
		this.kind = kind;
		this.type = resultSetType;
		this.concurrency = resultSetConcurrency;
		this.holdability = resultSetHoldability;
	}

	private static SQLException notSupported() {
		return new SQLFeatureNotSupportedException();
	}

	/**
	 * parse rejects anything but a SELECT before run, so run returns true here.
	 */
	public ResultSet executeQuery(String sql) throws SQLException {
		if (run(parse(sql, true))) {
			return resultSet;
		}
		return null;
	}

	/**
	 * run sets the count to 1 after a successful write.
	 */
	public int executeUpdate(String sql) throws SQLException {
		run(parse(sql, false));
		return updateCount;
	}

	public boolean execute(String sql) throws SQLException {
		// Accepts every statement kind; the caller then reads getResultSet or getUpdateCount.
		return run(DynamoSupport.parseQuery(sql));
	}

	private static Query parse(String sql, boolean select) throws SQLException {
		Query query = DynamoSupport.parseQuery(sql);
		// A statement of the wrong kind fails before anything is sent.
		if ((query.getType() == QueryType.SELECT) != select) {
			throw new DriverException("SQL", select ? "executeQuery takes a SELECT statement."
					: "executeUpdate takes an INSERT, UPDATE or DELETE statement.");
		}
		return query;
	}

	/**
	 * True when the statement gave a result set.
	 */
	private boolean run(Query query) throws SQLException {
		checkOpen();
		DynamoConnection connection = conn.getDynamoConnection();
		// Cleared first, so a failed run leaves no result from an earlier one.
		resultSet = null;
		updateCount = -1;
		try {
			if (query.getType() == QueryType.SELECT) {
				resultSet = conn.createResultSet(new QueryExecutor(connection).execute(query));
				return true;
			}
			TableInfo table = tableInfo(query);
			DynamoSupport.prepareQuery(connection, table, query);
			DynamoHelper.execute(connection, DynamoSupport.toStatement(query, table), 0, null, null);
			// After a write, the table's cached description is cleared on the connection.
			connection.clearTableInfo(query.getTable().getName());
			updateCount = 1;
			return false;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new DriverException("500", StringUtil.getMessage(e));
		}
	}

	private TableInfo tableInfo(Query query) throws DriverException {
		DynamoConnection connection = conn.getDynamoConnection();
		// The table is looked up in the connection's current catalog and schema.
		return connection.getTableInfo(connection.getCatalog(), connection.getSchema(), query.getTable().getName());
	}

	public void addBatch(String sql) throws SQLException {
		checkOpen();
		batch.add(sql);
	}

	public void clearBatch() throws SQLException {
		batch.clear();
	}

	/**
	 * Each run of statements of one type on one table with the same columns goes as one
	 * BatchExecuteStatement request. The counts follow the results' numeric keys.
	 */
	public int[] executeBatch() throws SQLException {
		checkOpen();
		List<Query> queries = new ArrayList<Query>();
		List<Map<String, Expression>> values = new ArrayList<Map<String, Expression>>();
		// Every statement is parsed and its values extracted before anything is sent, so a SELECT
		// or a non-literal value fails the whole batch with nothing run and the batch still
		// queued.
		for (String sql : batch) {
			Query query = DynamoSupport.parseQuery(sql);
			if (query.getType() == QueryType.SELECT) {
				throw new DriverException("SQL", "executeBatch takes INSERT, UPDATE and DELETE statements.");
			}
			queries.add(query);
			values.add(values(query, tableInfo(query)));
		}
		batch.clear();
		int[] counts = new int[queries.size()];
		DynamoConnection connection = conn.getDynamoConnection();
		// Each pass handles one group, from start up to end, with end exclusive.
		for (int start = 0, end; start < queries.size(); start = end) {
			Query first = queries.get(start);
			TableInfo table = tableInfo(first);
			// A group grows while the next statement has the same type, the same table ignoring
			// case, and the same column names in the same order: INSERT t(a,b), INSERT t(a,b),
			// INSERT t(b,a) splits into [0,2) and [2,3).
			for (end = start + 1; end < queries.size() && queries.get(end).getType() == first.getType()
					&& queries.get(end).getTable().getName().equalsIgnoreCase(first.getTable().getName())
					&& new ArrayList<String>(values.get(end).keySet()).equals(new ArrayList<String>(values.get(start).keySet())); end++) {
			}
			ColumnSet columns = new ColumnSet();
			// Column types come from the table where it knows the column, and otherwise from the
			// first statement's literal: a Boolean gives BOOLEAN, any Number gives DECIMAL, and
			// anything else gives 0.
			for (Map.Entry<String, Expression> entry : values.get(start).entrySet()) {
				int c = table.findColumn(entry.getKey(), null);
				Object value = entry.getValue().getValue();
				columns.columns.add(new Column(entry.getKey(), c > -1 ? table.getColumn(c).getType()
						: value instanceof Boolean ? Types.BOOLEAN : value instanceof Number ? Types.DECIMAL : 0));
			}
			Hashtable<String, String> keys = new Hashtable<String, String>();
			// Key columns are those carrying an other:keytype property, mapped from their
			// lower-case name to their own spelling.
			for (Column column : table.getColumns()) {
				if (column.getProperty("other:keytype") != null) {
					keys.put(column.getName().toLowerCase(), column.getName());
				}
			}
			ExecutionContext context = new ExecutionContext();
			context.put("connection", connection);
			context.put("query", first);
			BatchStatementExecutor executor = new BatchStatementExecutor(context, keys, columns);
			// Each statement becomes one row of string values keyed by column name.
			for (int i = start; i < end; i++) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (Map.Entry<String, Expression> entry : values.get(i).entrySet()) {
					row.put(entry.getKey(), ValueConverter.asString(entry.getValue().getValue(), null));
				}
				executor.addRow(row);
			}
			try {
				executor.execute(Thread.currentThread().getThreadGroup());
			} catch (Exception e) {
				throw new DriverException("500", StringUtil.getMessage(e));
			}
			connection.clearTableInfo(first.getTable().getName());
			String error = null;
			// Result keys are numeric strings; converting them to Integer sorts 10 after 9, where
			// string order would put it after 1, so the results line up with the statements from
			// start.
			TreeMap<Integer, Hashtable> results = new TreeMap<Integer, Hashtable>();
			for (Object key : executor.getResults().keySet()) {
				results.put(Integer.valueOf((String) key), (Hashtable) executor.getResults().get(key));
			}
			int i = start;
			for (Hashtable result : results.values()) {
				// Counts fill the group's slots in that order, and the ErrorMessage of the first
				// failed result is kept.
				counts[i++] = Integer.parseInt((String) result.get("AffectedRows"));
				if (error == null && "false".equals(result.get("Success"))) {
					error = (String) result.get("ErrorMessage");
				}
			}
			if (error != null) {
				// The exception carries the counts of every statement up to this group's end,
				// earlier groups included; later groups are not sent.
				throw new BatchUpdateException(error, Arrays.copyOf(counts, end));
			}
		}
		return counts;
	}

	/**
	 * The statement's columns with their literal values: those it sets, then those its WHERE
	 * names in column = value terms joined by AND (key columns only, in an UPDATE).
	 */
	private static Map<String, Expression> values(Query query, TableInfo table) throws DriverException {
		DynamoSupport.prepareQuery(null, table, query);
		// Insertion order is kept, and executeBatch compares that order when it groups statements.
		Map<String, Expression> values = new LinkedHashMap<String, Expression>();
		for (int i = 0; i < query.getColumns().size(); i++) {
			values.put(query.getColumns().get(i), literal(query.getValues().get(i)));
		}
		List<Expression> terms = new ArrayList<Expression>();
		if (query.getWhere() != null) {
			terms.add(query.getWhere());
		}
		// The WHERE is flattened breadth-first through AND nodes, and each remaining term must be
		// column = literal. For UPDATE t SET a = 1 WHERE id = 5 AND sk = 'x', with id and sk as
		// key columns, the map is a=1, id=5, sk=x.
		while (!terms.isEmpty()) {
			Expression term = terms.remove(0);
			if ("AND".equals(term.getName())) {
				terms.addAll(term.getOperands());
			} else if ("=".equals(term.getName()) && term.getOperands().get(0).getKind() == Expression.COLUMN) {
				int c = table.findColumn(term.getOperands().get(0).getName(), null);
				if (query.getType() == QueryType.UPDATE && (c < 0 || table.getColumn(c).getProperty("other:keytype") == null)) {
					throw new DriverException("SQL", "A batch UPDATE takes WHERE <key column> = <value> [AND ...].");
				}
				// A known column is stored under the table's spelling of its name.
				values.put(c > -1 ? table.getColumnName(c) : term.getOperands().get(0).getName(), literal(term.getOperands().get(1)));
			} else {
				throw new DriverException("SQL", "A batch takes WHERE <column> = <value> [AND ...].");
			}
		}
		return values;
	}

	/**
	 * Only LITERAL expressions pass, and these include negative numbers because the parser folds
	 * the minus into the literal.
	 */
	private static Expression literal(Expression e) throws DriverException {
		if (e.getKind() != Expression.LITERAL) {
			throw new DriverException("SQL", "A batch takes literal values.");
		}
		return e;
	}

	private void checkOpen() throws SQLException {
		if (closed) {
			throw new DriverException("SQL", "The statement is closed.");
		}
	}

	public ResultSet getResultSet() throws SQLException {
		return resultSet;
	}

	public int getUpdateCount() throws SQLException {
		return updateCount;
	}

	public boolean getMoreResults() throws SQLException {
		// An execution has only one result, so this clears it and reports that there are no more.
		resultSet = null;
		updateCount = -1;
		return false;
	}

	public void close() throws SQLException {
		// Later executions fail in checkOpen; this also drops the reference to the last result
		// set.
		closed = true;
		resultSet = null;
	}

	public boolean isClosed() throws SQLException {
		return closed;
	}

	public Connection getConnection() throws SQLException {
		return conn;
	}

	public int getResultSetType() throws SQLException {
		return type;
	}

	public int getResultSetConcurrency() throws SQLException {
		return concurrency;
	}

	public int getResultSetHoldability() throws SQLException {
		return holdability;
	}

	public SQLWarning getWarnings() throws SQLException {
		return null;
	}

	public void clearWarnings() throws SQLException {
	}

	/**
	 * unwrap returns this statement when it is an instance of iface, and otherwise throws
	 * SQLFeatureNotSupportedException.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { if (iface.isInstance(this)) return iface.cast(this); throw notSupported(); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }

	/**
	 * Every remaining Statement method throws SQLFeatureNotSupportedException.
	 */
	public void cancel() throws SQLException { throw notSupported(); }
	public void closeOnCompletion() throws SQLException { throw notSupported(); }
	public boolean execute(String a, int[] b) throws SQLException { throw notSupported(); }
	public boolean execute(String a, String[] b) throws SQLException { throw notSupported(); }
	public boolean execute(String a, int b) throws SQLException { throw notSupported(); }
	public int executeUpdate(String a, int[] b) throws SQLException { throw notSupported(); }
	public int executeUpdate(String a, String[] b) throws SQLException { throw notSupported(); }
	public int executeUpdate(String a, int b) throws SQLException { throw notSupported(); }
	public int getFetchDirection() throws SQLException { throw notSupported(); }
	public int getFetchSize() throws SQLException { throw notSupported(); }
	public ResultSet getGeneratedKeys() throws SQLException { throw notSupported(); }
	public int getMaxFieldSize() throws SQLException { throw notSupported(); }
	public int getMaxRows() throws SQLException { throw notSupported(); }
	public boolean getMoreResults(int a) throws SQLException { throw notSupported(); }
	public int getQueryTimeout() throws SQLException { throw notSupported(); }
	public boolean isCloseOnCompletion() throws SQLException { throw notSupported(); }
	public boolean isPoolable() throws SQLException { throw notSupported(); }
	public void setCursorName(String a) throws SQLException { throw notSupported(); }
	public void setEscapeProcessing(boolean a) throws SQLException { throw notSupported(); }
	public void setFetchDirection(int a) throws SQLException { throw notSupported(); }
	public void setFetchSize(int a) throws SQLException { throw notSupported(); }
	public void setMaxFieldSize(int a) throws SQLException { throw notSupported(); }
	public void setMaxRows(int a) throws SQLException { throw notSupported(); }
	public void setPoolable(boolean a) throws SQLException { throw notSupported(); }
	public void setQueryTimeout(int a) throws SQLException { throw notSupported(); }
}
