/*
 * Serves rows that an ExecutedCommand already holds in memory, moving one index forward through
 * them with next. Every value getter goes through getObject, which checks that the set is open,
 * that the cursor is on a row and that the column exists, and records wasNull. Numeric getters add
 * a shared parse step in number, and label forms first map the name to an index with findColumn.
 * Metadata is built on demand from the command's columns and the connection's catalog and schema.
 * Everything else in the interface throws SQLFeatureNotSupportedException.
 */
package IxdaFen;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.Map;

/**
 * The driver's java.sql.ResultSet: forward only, over the rows of an executed command.
 */
public class ResultSetBase implements ResultSet {
	/**
	 * Rows are a list of Object arrays, one entry per column in columns order. The result set
	 * reads them where they are and never writes to them.
	 */
	private final ExecutedCommand command;
	private final ConnectionBase conn;
	/**
	 * Zero-based index into command.rows: -1 before the first next call, and rows.size() once past
	 * the end.
	 */
	private int row = -1;
	/**
	 * Set by each successful getObject call, and so by every typed getter, since all of them go
	 * through it.
	 */
	private boolean wasNull;
	/**
	 * Once set it stays set, because nothing reopens the result set.
	 */
	private boolean closed;

	/**
	 * Keeps references only. No rows are read or copied here, and an empty row list is allowed.
	 */
	public ResultSetBase(ExecutedCommand command, ConnectionBase conn) throws SQLException {
		this.command = command;
		this.conn = conn;
	}

	/**
	 * Returned rather than thrown, so the one-line stubs below can write throw notSupported().
	 */
	private static SQLException notSupported() {
		return new SQLFeatureNotSupportedException();
	}

	public boolean next() throws SQLException {
		checkOpen();
		// The min keeps row from growing past rows.size(), so calls after the end keep returning
		// false. With two rows: -1 becomes 0 (true), 0 becomes 1 (true), 1 becomes 2 (false), and
		// later calls leave it at 2. With no rows the first call already returns false.
		row = Math.min(row + 1, command.rows.size());
		return row < command.rows.size();
	}

	public void close() throws SQLException {
		// Only marks the set closed, and a second close does no harm. Getters that call checkOpen
		// fail afterwards, while findColumn, getMetaData and the unsupported methods don't check.
		closed = true;
	}

	public boolean isClosed() throws SQLException {
		return closed;
	}

	private void checkOpen() throws SQLException {
		if (closed) {
			throw new DriverException("SQL", "The result set is closed.");
		}
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		// Doesn't check closed. Each call builds a new metadata object whose catalog and schema
		// are read from the connection at call time and are the same for every column.
		DynamoConnection connection = conn.getDynamoConnection();
		MetaDataProperties props = new MetaDataProperties();
		props.setProperty("catalog", connection.getCatalog());
		props.setProperty("schema", connection.getSchema());
		return conn.createMetaData(command.columns, props);
	}

	public int findColumn(String label) throws SQLException {
		// Matching ignores case and returns the 1-based index of the first match, so of two
		// columns with the same name only the first is reachable by label. For example, with
		// columns id and Name, "NAME" gives 2.
		for (int i = 0; i < command.columns.length; i++) {
			if (command.columns[i].getName().equalsIgnoreCase(label)) {
				return i + 1;
			}
		}
		throw ExceptionFactory.create("SQL", "The result has no column {0}.", new Object[] { label });
	}

	public Object getObject(int column) throws SQLException {
		checkOpen();
		// Rejects the cursor both before the first next call (row -1) and after the last row (row
		// equal to size).
		if (row < 0 || row >= command.rows.size()) {
			throw new DriverException("SQL", "The result set is not on a row.");
		}
		// Columns are 1-based, so 0 or a number past the column count fails before the row array
		// is touched.
		if (column < 1 || column > command.columns.length) {
			throw ExceptionFactory.create("SQL", "The result has no column {0}.", new Object[] { column });
		}
		// Returns the stored object itself, without conversion, so its class is whatever the
		// command put in the row.
		Object value = command.rows.get(row)[column - 1];
		wasNull = value == null;
		return value;
	}

	public boolean wasNull() throws SQLException {
		return wasNull;
	}

	/**
	 * Shared by getInt, getLong, getDouble and getBigDecimal. SQL NULL becomes 0, a Number is used
	 * as is, and anything else is parsed from its trimmed text, so " 42 " gives 42. Text such as
	 * "abc" becomes an SQLException that quotes the value.
	 */
	private Number number(int column) throws SQLException {
		Object value = getObject(column);
		try {
			return value == null ? 0 : value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			throw ExceptionFactory.create("SQL", "The value '{0}' is not a number.", new Object[] { value });
		}
	}

	/**
	 * Conversion, including of null, is left entirely to ValueConverter.asString.
	 */
	public String getString(int column) throws SQLException {
		return ValueConverter.asString(getObject(column), null);
	}

	public boolean getBoolean(int column) throws SQLException {
		Object value = getObject(column);
		// A Number is true when not zero, so 0.5 is true. Other values are true only for "true" in
		// any case or exactly "1", so " 1", "yes" and null are all false, and the text is never
		// trimmed.
		return value instanceof Number ? ((Number) value).doubleValue() != 0
				: value != null && (value.toString().equalsIgnoreCase("true") || value.toString().equals("1"));
	}

	public int getInt(int column) throws SQLException {
		// intValue truncates and, past the int range, keeps only the low 32 bits: "3.9" gives 3
		// and "2147483648" gives -2147483648.
		return number(column).intValue();
	}

	public long getLong(int column) throws SQLException {
		// longValue truncates the same way. A Double beyond the long range narrows to
		// Long.MAX_VALUE or Long.MIN_VALUE under Java's conversion rules.
		return number(column).longValue();
	}

	public double getDouble(int column) throws SQLException {
		// Parsed text goes through BigDecimal.doubleValue, so "0.1" gives the nearest double and a
		// SQL NULL gives 0.0.
		return number(column).doubleValue();
	}

	public BigDecimal getBigDecimal(int column) throws SQLException {
		// number has already set wasNull, so a SQL NULL gives null here instead of the 0 that
		// number returns.
		Number value = number(column);
		// Other Number types are rebuilt from their toString text, so a Double 0.1 becomes exactly
		// 0.1 rather than its binary expansion.
		return wasNull ? null : value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
	}

	/**
	 * Each label getter resolves the name first. On a closed set, an unknown label therefore fails
	 * with the missing-column error instead of the closed error raised by getObject.
	 */
	public Object getObject(String label) throws SQLException {
		return getObject(findColumn(label));
	}

	public String getString(String label) throws SQLException {
		return getString(findColumn(label));
	}

	public boolean getBoolean(String label) throws SQLException {
		return getBoolean(findColumn(label));
	}

	public int getInt(String label) throws SQLException {
		return getInt(findColumn(label));
	}

	public long getLong(String label) throws SQLException {
		return getLong(findColumn(label));
	}

	public double getDouble(String label) throws SQLException {
		return getDouble(findColumn(label));
	}

	public BigDecimal getBigDecimal(String label) throws SQLException {
		return getBigDecimal(findColumn(label));
	}

	/**
	 * Matches next, which only moves forward and cannot be repositioned.
	 */
	public int getType() throws SQLException {
		return TYPE_FORWARD_ONLY;
	}

	/**
	 * No update method works, so the set is read-only in practice as well as by this answer.
	 */
	public int getConcurrency() throws SQLException {
		return CONCUR_READ_ONLY;
	}

	/**
	 * No warnings are ever collected, so this always returns null and clearWarnings has nothing to
	 * clear.
	 */
	public SQLWarning getWarnings() throws SQLException {
		return null;
	}

	public void clearWarnings() throws SQLException {
	}

	/**
	 * unwrap only hands out this object itself. Any interface it doesn't implement gets
	 * SQLFeatureNotSupportedException, and isWrapperFor reports the same test.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { if (iface.isInstance(this)) return iface.cast(this); throw notSupported(); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }

	/**
	 * Every method from here to the end throws SQLFeatureNotSupportedException without checking
	 * whether the set is closed. The cursor can only move forward through next, so absolute,
	 * first, last, previous and the rest all fail.
	 */
	public boolean absolute(int a) throws SQLException { throw notSupported(); }
	public void afterLast() throws SQLException { throw notSupported(); }
	public void beforeFirst() throws SQLException { throw notSupported(); }
	public void cancelRowUpdates() throws SQLException { throw notSupported(); }
	public void deleteRow() throws SQLException { throw notSupported(); }
	public boolean first() throws SQLException { throw notSupported(); }
	/**
	 * Array, stream, Blob and Clob readers fail, so such values can only be read through getObject
	 * or getString.
	 */
	public Array getArray(String a) throws SQLException { throw notSupported(); }
	public Array getArray(int a) throws SQLException { throw notSupported(); }
	public InputStream getAsciiStream(String a) throws SQLException { throw notSupported(); }
	public InputStream getAsciiStream(int a) throws SQLException { throw notSupported(); }
	/**
	 * The scale-taking getBigDecimal overloads fail, while the one-argument forms above work.
	 */
	public BigDecimal getBigDecimal(String a, int b) throws SQLException { throw notSupported(); }
	public BigDecimal getBigDecimal(int a, int b) throws SQLException { throw notSupported(); }
	public InputStream getBinaryStream(String a) throws SQLException { throw notSupported(); }
	public InputStream getBinaryStream(int a) throws SQLException { throw notSupported(); }
	public Blob getBlob(String a) throws SQLException { throw notSupported(); }
	public Blob getBlob(int a) throws SQLException { throw notSupported(); }
	/**
	 * getByte, getShort and getFloat fail even though getInt, getLong and getDouble read the same
	 * numbers. A caller needs one of those and a cast.
	 */
	public byte getByte(String a) throws SQLException { throw notSupported(); }
	public byte getByte(int a) throws SQLException { throw notSupported(); }
	public byte[] getBytes(String a) throws SQLException { throw notSupported(); }
	public byte[] getBytes(int a) throws SQLException { throw notSupported(); }
	public Reader getCharacterStream(String a) throws SQLException { throw notSupported(); }
	public Reader getCharacterStream(int a) throws SQLException { throw notSupported(); }
	public Clob getClob(String a) throws SQLException { throw notSupported(); }
	public Clob getClob(int a) throws SQLException { throw notSupported(); }
	/**
	 * There is no named cursor to report.
	 */
	public String getCursorName() throws SQLException { throw notSupported(); }
	/**
	 * No date or time getter works, so such values can only come back as the stored object or its
	 * string.
	 */
	public Date getDate(String a, Calendar b) throws SQLException { throw notSupported(); }
	public Date getDate(String a) throws SQLException { throw notSupported(); }
	public Date getDate(int a, Calendar b) throws SQLException { throw notSupported(); }
	public Date getDate(int a) throws SQLException { throw notSupported(); }
	/**
	 * Fetch settings can be neither read nor changed, since every row is already in memory.
	 */
	public int getFetchDirection() throws SQLException { throw notSupported(); }
	public int getFetchSize() throws SQLException { throw notSupported(); }
	public float getFloat(String a) throws SQLException { throw notSupported(); }
	public float getFloat(int a) throws SQLException { throw notSupported(); }
	/**
	 * Holdability isn't reported either.
	 */
	public int getHoldability() throws SQLException { throw notSupported(); }
	public Reader getNCharacterStream(String a) throws SQLException { throw notSupported(); }
	public Reader getNCharacterStream(int a) throws SQLException { throw notSupported(); }
	public NClob getNClob(String a) throws SQLException { throw notSupported(); }
	public NClob getNClob(int a) throws SQLException { throw notSupported(); }
	public String getNString(String a) throws SQLException { throw notSupported(); }
	public String getNString(int a) throws SQLException { throw notSupported(); }
	/**
	 * The typed and map-based getObject overloads fail, and only the plain forms above work.
	 */
	public <T> T getObject(String a, Class<T> b) throws SQLException { throw notSupported(); }
	public Object getObject(String a, Map<String, Class<?>> b) throws SQLException { throw notSupported(); }
	public <T> T getObject(int a, Class<T> b) throws SQLException { throw notSupported(); }
	public Object getObject(int a, Map<String, Class<?>> b) throws SQLException { throw notSupported(); }
	public Ref getRef(String a) throws SQLException { throw notSupported(); }
	public Ref getRef(int a) throws SQLException { throw notSupported(); }
	/**
	 * The position isn't reported, though row holds it internally (1 less than the JDBC number).
	 */
	public int getRow() throws SQLException { throw notSupported(); }
	public RowId getRowId(String a) throws SQLException { throw notSupported(); }
	public RowId getRowId(int a) throws SQLException { throw notSupported(); }
	public SQLXML getSQLXML(String a) throws SQLException { throw notSupported(); }
	public SQLXML getSQLXML(int a) throws SQLException { throw notSupported(); }
	public short getShort(String a) throws SQLException { throw notSupported(); }
	public short getShort(int a) throws SQLException { throw notSupported(); }
	/**
	 * The result set keeps no statement reference, so getStatement cannot return one.
	 */
	public Statement getStatement() throws SQLException { throw notSupported(); }
	public Time getTime(String a, Calendar b) throws SQLException { throw notSupported(); }
	public Time getTime(String a) throws SQLException { throw notSupported(); }
	public Time getTime(int a, Calendar b) throws SQLException { throw notSupported(); }
	public Time getTime(int a) throws SQLException { throw notSupported(); }
	public Timestamp getTimestamp(String a, Calendar b) throws SQLException { throw notSupported(); }
	public Timestamp getTimestamp(String a) throws SQLException { throw notSupported(); }
	public Timestamp getTimestamp(int a, Calendar b) throws SQLException { throw notSupported(); }
	public Timestamp getTimestamp(int a) throws SQLException { throw notSupported(); }
	public URL getURL(String a) throws SQLException { throw notSupported(); }
	public URL getURL(int a) throws SQLException { throw notSupported(); }
	public InputStream getUnicodeStream(String a) throws SQLException { throw notSupported(); }
	public InputStream getUnicodeStream(int a) throws SQLException { throw notSupported(); }
	/**
	 * Row inserts, along with the insert-row position, fail just like every update method below.
	 */
	public void insertRow() throws SQLException { throw notSupported(); }
	/**
	 * Cursor-state queries fail as well, so a caller can only tell the end by next returning
	 * false.
	 */
	public boolean isAfterLast() throws SQLException { throw notSupported(); }
	public boolean isBeforeFirst() throws SQLException { throw notSupported(); }
	public boolean isFirst() throws SQLException { throw notSupported(); }
	public boolean isLast() throws SQLException { throw notSupported(); }
	public boolean last() throws SQLException { throw notSupported(); }
	public void moveToCurrentRow() throws SQLException { throw notSupported(); }
	public void moveToInsertRow() throws SQLException { throw notSupported(); }
	public boolean previous() throws SQLException { throw notSupported(); }
	/**
	 * Rows can't be refreshed or checked for changes, because the in-memory rows never change.
	 */
	public void refreshRow() throws SQLException { throw notSupported(); }
	public boolean relative(int a) throws SQLException { throw notSupported(); }
	public boolean rowDeleted() throws SQLException { throw notSupported(); }
	public boolean rowInserted() throws SQLException { throw notSupported(); }
	public boolean rowUpdated() throws SQLException { throw notSupported(); }
	/**
	 * Fetch hints are rejected rather than ignored.
	 */
	public void setFetchDirection(int a) throws SQLException { throw notSupported(); }
	public void setFetchSize(int a) throws SQLException { throw notSupported(); }
	/**
	 * Each update setter fails in both its label form and its index form.
	 */
	public void updateArray(String a, Array b) throws SQLException { throw notSupported(); }
	public void updateArray(int a, Array b) throws SQLException { throw notSupported(); }
	public void updateAsciiStream(String a, InputStream b, int c) throws SQLException { throw notSupported(); }
	public void updateAsciiStream(String a, InputStream b, long c) throws SQLException { throw notSupported(); }
	public void updateAsciiStream(String a, InputStream b) throws SQLException { throw notSupported(); }
	public void updateAsciiStream(int a, InputStream b, int c) throws SQLException { throw notSupported(); }
	public void updateAsciiStream(int a, InputStream b, long c) throws SQLException { throw notSupported(); }
	public void updateAsciiStream(int a, InputStream b) throws SQLException { throw notSupported(); }
	public void updateBigDecimal(String a, BigDecimal b) throws SQLException { throw notSupported(); }
	public void updateBigDecimal(int a, BigDecimal b) throws SQLException { throw notSupported(); }
	public void updateBinaryStream(String a, InputStream b, int c) throws SQLException { throw notSupported(); }
	public void updateBinaryStream(String a, InputStream b, long c) throws SQLException { throw notSupported(); }
	public void updateBinaryStream(String a, InputStream b) throws SQLException { throw notSupported(); }
	public void updateBinaryStream(int a, InputStream b, int c) throws SQLException { throw notSupported(); }
	public void updateBinaryStream(int a, InputStream b, long c) throws SQLException { throw notSupported(); }
	public void updateBinaryStream(int a, InputStream b) throws SQLException { throw notSupported(); }
	public void updateBlob(String a, InputStream b, long c) throws SQLException { throw notSupported(); }
	public void updateBlob(String a, InputStream b) throws SQLException { throw notSupported(); }
	public void updateBlob(String a, Blob b) throws SQLException { throw notSupported(); }
	public void updateBlob(int a, InputStream b, long c) throws SQLException { throw notSupported(); }
	public void updateBlob(int a, InputStream b) throws SQLException { throw notSupported(); }
	public void updateBlob(int a, Blob b) throws SQLException { throw notSupported(); }
	/**
	 * Primitive, string and object updates fail exactly as the stream and LOB updates above do.
	 */
	public void updateBoolean(String a, boolean b) throws SQLException { throw notSupported(); }
	public void updateBoolean(int a, boolean b) throws SQLException { throw notSupported(); }
	public void updateByte(String a, byte b) throws SQLException { throw notSupported(); }
	public void updateByte(int a, byte b) throws SQLException { throw notSupported(); }
	public void updateBytes(String a, byte[] b) throws SQLException { throw notSupported(); }
	public void updateBytes(int a, byte[] b) throws SQLException { throw notSupported(); }
	public void updateCharacterStream(String a, Reader b, int c) throws SQLException { throw notSupported(); }
	public void updateCharacterStream(String a, Reader b, long c) throws SQLException { throw notSupported(); }
	public void updateCharacterStream(String a, Reader b) throws SQLException { throw notSupported(); }
	public void updateCharacterStream(int a, Reader b, int c) throws SQLException { throw notSupported(); }
	public void updateCharacterStream(int a, Reader b, long c) throws SQLException { throw notSupported(); }
	public void updateCharacterStream(int a, Reader b) throws SQLException { throw notSupported(); }
	public void updateClob(String a, Reader b, long c) throws SQLException { throw notSupported(); }
	public void updateClob(String a, Reader b) throws SQLException { throw notSupported(); }
	public void updateClob(String a, Clob b) throws SQLException { throw notSupported(); }
	public void updateClob(int a, Reader b, long c) throws SQLException { throw notSupported(); }
	public void updateClob(int a, Reader b) throws SQLException { throw notSupported(); }
	public void updateClob(int a, Clob b) throws SQLException { throw notSupported(); }
	public void updateDate(String a, Date b) throws SQLException { throw notSupported(); }
	public void updateDate(int a, Date b) throws SQLException { throw notSupported(); }
	public void updateDouble(String a, double b) throws SQLException { throw notSupported(); }
	public void updateDouble(int a, double b) throws SQLException { throw notSupported(); }
	public void updateFloat(String a, float b) throws SQLException { throw notSupported(); }
	public void updateFloat(int a, float b) throws SQLException { throw notSupported(); }
	public void updateInt(String a, int b) throws SQLException { throw notSupported(); }
	public void updateInt(int a, int b) throws SQLException { throw notSupported(); }
	public void updateLong(String a, long b) throws SQLException { throw notSupported(); }
	public void updateLong(int a, long b) throws SQLException { throw notSupported(); }
	public void updateNCharacterStream(String a, Reader b, long c) throws SQLException { throw notSupported(); }
	public void updateNCharacterStream(String a, Reader b) throws SQLException { throw notSupported(); }
	public void updateNCharacterStream(int a, Reader b, long c) throws SQLException { throw notSupported(); }
	public void updateNCharacterStream(int a, Reader b) throws SQLException { throw notSupported(); }
	public void updateNClob(String a, Reader b, long c) throws SQLException { throw notSupported(); }
	public void updateNClob(String a, Reader b) throws SQLException { throw notSupported(); }
	public void updateNClob(String a, NClob b) throws SQLException { throw notSupported(); }
	public void updateNClob(int a, Reader b, long c) throws SQLException { throw notSupported(); }
	public void updateNClob(int a, Reader b) throws SQLException { throw notSupported(); }
	public void updateNClob(int a, NClob b) throws SQLException { throw notSupported(); }
	public void updateNString(String a, String b) throws SQLException { throw notSupported(); }
	public void updateNString(int a, String b) throws SQLException { throw notSupported(); }
	public void updateNull(String a) throws SQLException { throw notSupported(); }
	public void updateNull(int a) throws SQLException { throw notSupported(); }
	public void updateObject(String a, Object b, int c) throws SQLException { throw notSupported(); }
	public void updateObject(String a, Object b) throws SQLException { throw notSupported(); }
	public void updateObject(int a, Object b, int c) throws SQLException { throw notSupported(); }
	public void updateObject(int a, Object b) throws SQLException { throw notSupported(); }
	public void updateRef(String a, Ref b) throws SQLException { throw notSupported(); }
	public void updateRef(int a, Ref b) throws SQLException { throw notSupported(); }
	/**
	 * updateRow fails, so no change to a row could be saved even if a setter had accepted it.
	 */
	public void updateRow() throws SQLException { throw notSupported(); }
	public void updateRowId(String a, RowId b) throws SQLException { throw notSupported(); }
	public void updateRowId(int a, RowId b) throws SQLException { throw notSupported(); }
	public void updateSQLXML(String a, SQLXML b) throws SQLException { throw notSupported(); }
	public void updateSQLXML(int a, SQLXML b) throws SQLException { throw notSupported(); }
	public void updateShort(String a, short b) throws SQLException { throw notSupported(); }
	public void updateShort(int a, short b) throws SQLException { throw notSupported(); }
	public void updateString(String a, String b) throws SQLException { throw notSupported(); }
	public void updateString(int a, String b) throws SQLException { throw notSupported(); }
	public void updateTime(String a, Time b) throws SQLException { throw notSupported(); }
	public void updateTime(int a, Time b) throws SQLException { throw notSupported(); }
	public void updateTimestamp(String a, Timestamp b) throws SQLException { throw notSupported(); }
	public void updateTimestamp(int a, Timestamp b) throws SQLException { throw notSupported(); }
}
