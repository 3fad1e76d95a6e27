package cdata.jdbc.amazondynamodb;

import IxdaFen.ConnectionBase;
import IxdaFen.StatementBase;

import java.sql.SQLException;
import java.sql.Statement;

public class AmazonDynamoDBStatement extends StatementBase implements Statement {
	public AmazonDynamoDBStatement(ConnectionBase conn, int stype, int scon, int shold) throws SQLException {
		// A fixed 2 precedes stype, scon and shold, forwarded unchanged in order.
		super(conn, 2, stype, scon, shold);
	}
}
