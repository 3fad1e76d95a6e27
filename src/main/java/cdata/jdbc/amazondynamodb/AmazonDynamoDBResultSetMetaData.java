/*
 * Implements JDBC ResultSetMetaData entirely through ResultSetMetaDataBase, passing it the
 * connection, column array and properties it is built with.
 */
package cdata.jdbc.amazondynamodb;

import IxdaFen.ConnectionBase;
import IxdaFen.Column;
import IxdaFen.ResultSetMetaDataBase;
import IxdaFen.MetaDataProperties;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class AmazonDynamoDBResultSetMetaData extends ResultSetMetaDataBase implements ResultSetMetaData {
	
	/**
	 * Package-private, so only code in this package can construct it.
	 */
	AmazonDynamoDBResultSetMetaData(ConnectionBase conn, Column[] info, MetaDataProperties props) throws SQLException {
		super(conn, info, props);
	}
}
