/*
 * Passes the DynamoConnection to the base class and answers its two factory hooks: an executed
 * command becomes an AmazonDynamoDBSPResultSet, and a column array with its properties becomes
 * AmazonDynamoDBResultSetMetaData, each given this connection.
 */
package cdata.jdbc.amazondynamodb;

import IxdaFen.Column;
import IxdaFen.DynamoConnection;
import IxdaFen.ConnectionBase;
import IxdaFen.MetaDataProperties;
import IxdaFen.ExecutedCommand;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The driver's Connection: the one place that builds this package's result sets and metadata.
 */
public class AmazonDynamoDBConnection extends ConnectionBase {
	/**
	 * Package-private, so only code in this package, such as the driver, can create one.
	 */
	AmazonDynamoDBConnection(DynamoConnection connection) {
		super(connection);
	}

	@Override
	protected ResultSet createResultSet(ExecutedCommand command) throws SQLException {
		return new AmazonDynamoDBSPResultSet(command, this);
	}

	@Override
	protected ResultSetMetaData createMetaData(Column[] columns, MetaDataProperties props) throws SQLException {
		return new AmazonDynamoDBResultSetMetaData(this, columns, props);
	}
}
