// The README's example: connects to DynamoDB (or its stand-in), inserts an item, then prints
// the table's rows with their column names. The JDBC URL is the first argument.
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

public class Example {
    public static void main(String[] args) throws Exception {
        try (Connection conn = DriverManager.getConnection(args[0]); Statement stmt = conn.createStatement()) {
            stmt.executeUpdate("INSERT INTO Users (id, name, age) VALUES ('1', 'Ann', 30)");
            ResultSet rs = stmt.executeQuery("SELECT * FROM Users");
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                StringBuilder line = new StringBuilder();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    line.append(i > 1 ? ", " : "").append(md.getColumnName(i)).append('=').append(rs.getString(i));
                }
                System.out.println(line);
            }
        }
    }
}
