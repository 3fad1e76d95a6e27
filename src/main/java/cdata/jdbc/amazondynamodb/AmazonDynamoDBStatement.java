package cdata.jdbc.amazondynamodb;

import IxdaFen.cjc;
import IxdaFen.ljc;

import java.sql.SQLException;
import java.sql.Statement;

public class AmazonDynamoDBStatement extends ljc implements Statement {
	public AmazonDynamoDBStatement(cjc conn, int stype, int scon, int shold) throws SQLException {
		// A fixed 2 precedes stype, scon and shold, forwarded unchanged in order.
		super(conn, 2, stype, scon, shold);
	}
}
