package IxdaFen;

import java.sql.*;

public class jjc implements ResultSetMetaData {
	public jjc(cjc conn, Column[] columns, pnb props) throws SQLException {
	}

	private static SQLException nf() {
		return new SQLFeatureNotSupportedException();
	}

	public String getCatalogName(int a) throws SQLException { throw nf(); }
	public String getColumnClassName(int a) throws SQLException { throw nf(); }
	public int getColumnCount() throws SQLException { throw nf(); }
	public int getColumnDisplaySize(int a) throws SQLException { throw nf(); }
	public String getColumnLabel(int a) throws SQLException { throw nf(); }
	public String getColumnName(int a) throws SQLException { throw nf(); }
	public int getColumnType(int a) throws SQLException { throw nf(); }
	public String getColumnTypeName(int a) throws SQLException { throw nf(); }
	public int getPrecision(int a) throws SQLException { throw nf(); }
	public int getScale(int a) throws SQLException { throw nf(); }
	public String getSchemaName(int a) throws SQLException { throw nf(); }
	public String getTableName(int a) throws SQLException { throw nf(); }
	public boolean isAutoIncrement(int a) throws SQLException { throw nf(); }
	public boolean isCaseSensitive(int a) throws SQLException { throw nf(); }
	public boolean isCurrency(int a) throws SQLException { throw nf(); }
	public boolean isDefinitelyWritable(int a) throws SQLException { throw nf(); }
	public int isNullable(int a) throws SQLException { throw nf(); }
	public boolean isReadOnly(int a) throws SQLException { throw nf(); }
	public boolean isSearchable(int a) throws SQLException { throw nf(); }
	public boolean isSigned(int a) throws SQLException { throw nf(); }
	public boolean isWrapperFor(Class<?> a) throws SQLException { throw nf(); }
	public boolean isWritable(int a) throws SQLException { throw nf(); }
	public <T> T unwrap(Class<T> a) throws SQLException { throw nf(); }
}
