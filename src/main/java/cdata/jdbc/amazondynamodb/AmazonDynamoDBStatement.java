package cdata.jdbc.amazondynamodb;

import IxdaFen.ConnectionBase;
import IxdaFen.StatementBase;

import java.sql.SQLException;
import java.sql.Statement;

public class AmazonDynamoDBStatement extends StatementBase implements Statement {
	public AmazonDynamoDBStatement(ConnectionBase conn, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		// A fixed 2 precedes the type, concurrency and holdability, forwarded unchanged in order.
		super(conn, 2, resultSetType, resultSetConcurrency, resultSetHoldability);
	}
}
