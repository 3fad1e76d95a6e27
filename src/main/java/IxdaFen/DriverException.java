package IxdaFen;

import java.sql.SQLException;

/**
 * The driver's SQLException: the code is kept as the SQL state, the message as the reason.
 */
public class DriverException extends SQLException {
    public DriverException(String code, String message) {
        super(message, code);
    }
}
