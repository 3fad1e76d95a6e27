package cdata.jdbc.amazondynamodb;

import IxdaFen.cjc;
import IxdaFen.kjc;
import IxdaFen.zib;

import java.sql.ResultSet;
import java.sql.SQLException;

public class AmazonDynamoDBSPResultSet extends kjc implements ResultSet {
	
	/**
	 * Package-private; only this package creates it, forwarding command and connection unchanged.
	 */
	AmazonDynamoDBSPResultSet(zib command, cjc conn) throws SQLException {
		super(command, conn);
	}
}
