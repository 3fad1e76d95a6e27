/*
 * Answers column questions from the Column array handed in by the connection, and each per-column
 * method first checks its 1-based index through column(). Names and type codes come from each
 * Column, and class names are derived from the type code. Catalog and schema come from the shared
 * properties, so they are the same for every column.
 */
package IxdaFen;

import java.sql.*;

/**
 * The driver's java.sql.ResultSetMetaData: the result's columns, their java.sql.Types types and
 * tables, and the catalog and schema the properties name.
 */
public class ResultSetMetaDataBase implements ResultSetMetaData {
	private final Column[] columns;
	private final MetaDataProperties props;

	public ResultSetMetaDataBase(ConnectionBase conn, Column[] columns, MetaDataProperties props) throws SQLException {
		this.columns = columns;
		this.props = props;
	}

	private static SQLException notSupported() {
		return new SQLFeatureNotSupportedException();
	}

	/**
	 * Columns are 1-based, so 0 or a number past the count raises an SQLException that names it.
	 */
	private Column column(int column) throws SQLException {
		if (column < 1 || column > columns.length) {
			throw ExceptionFactory.create("SQL", "The result has no column {0}.", new Object[] { column });
		}
		return columns[column - 1];
	}

	public int getColumnCount() throws SQLException {
		return columns.length;
	}

	/**
	 * Label and name both come from getName, so they never differ.
	 */
	public String getColumnLabel(int column) throws SQLException {
		return column(column).getName();
	}

	public String getColumnName(int column) throws SQLException {
		return column(column).getName();
	}

	public int getColumnType(int column) throws SQLException {
		return column(column).getType();
	}

	public String getColumnTypeName(int column) throws SQLException {
		// JDBCType.valueOf throws IllegalArgumentException, not SQLException, for a type code it
		// doesn't know.
		return JDBCType.valueOf(getColumnType(column)).getName();
	}

	public String getColumnClassName(int column) throws SQLException {
		// Only four type codes get their own class. Every other code, such as Types.BIGINT or
		// Types.VARCHAR, reports java.lang.String.
		switch (getColumnType(column)) {
		case Types.DECIMAL:
			return "java.math.BigDecimal";
		case Types.BOOLEAN:
			return "java.lang.Boolean";
		case Types.DOUBLE:
			return "java.lang.Double";
		case Types.INTEGER:
			return "java.lang.Integer";
		default:
			return "java.lang.String";
		}
	}

	public String getTableName(int column) throws SQLException {
		// The table comes from each column's own "other:table" property, so the columns of one
		// result can name different tables.
		return column(column).getProperty("other:table");
	}

	public String getCatalogName(int column) throws SQLException {
		// Called only to reject a bad index, because the value is per result, not per column.
		column(column);
		return props.getProperty("catalog");
	}

	public String getSchemaName(int column) throws SQLException {
		column(column);
		return props.getProperty("schema");
	}

	public int isNullable(int column) throws SQLException {
		column(column);
		// Nullability is never known, but a bad index still fails first.
		return columnNullableUnknown;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException { if (iface.isInstance(this)) return iface.cast(this); throw notSupported(); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }

	public int getColumnDisplaySize(int a) throws SQLException { throw notSupported(); }
	public int getPrecision(int a) throws SQLException { throw notSupported(); }
	public int getScale(int a) throws SQLException { throw notSupported(); }
	public boolean isAutoIncrement(int a) throws SQLException { throw notSupported(); }
	public boolean isCaseSensitive(int a) throws SQLException { throw notSupported(); }
	public boolean isCurrency(int a) throws SQLException { throw notSupported(); }
	public boolean isDefinitelyWritable(int a) throws SQLException { throw notSupported(); }
	public boolean isReadOnly(int a) throws SQLException { throw notSupported(); }
	public boolean isSearchable(int a) throws SQLException { throw notSupported(); }
	public boolean isSigned(int a) throws SQLException { throw notSupported(); }
	public boolean isWritable(int a) throws SQLException { throw notSupported(); }
}
