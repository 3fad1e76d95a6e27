package cdata.jdbc.amazondynamodb;

import IxdaFen.cjc;
import IxdaFen.Column;
import IxdaFen.jjc;
import IxdaFen.pnb;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class AmazonDynamoDBResultSetMetaData extends jjc implements ResultSetMetaData {
	
	/**
	 * Package-private, so only this package builds it; arguments go unchanged to the superclass.
	 */
	AmazonDynamoDBResultSetMetaData(cjc conn, Column[] info, pnb props) throws SQLException {
		super(conn, info, props);
	}
}
