/*
 * Implements JDBC ResultSet entirely through ResultSetBase, built from an executed command and its
 * connection.
 */
package cdata.jdbc.amazondynamodb;

import IxdaFen.ConnectionBase;
import IxdaFen.ResultSetBase;
import IxdaFen.ExecutedCommand;

import java.sql.ResultSet;
import java.sql.SQLException;

public class AmazonDynamoDBSPResultSet extends ResultSetBase implements ResultSet {
	
	/**
	 * Package-private, so only code in this package can construct it.
	 */
	AmazonDynamoDBSPResultSet(ExecutedCommand command, ConnectionBase conn) throws SQLException {
		super(command, conn);
	}
}
