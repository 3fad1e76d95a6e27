package IxdaFen;

public class DriverConnection {
    public DriverConnection() {
    }

    public void applyConnectionProperties(String properties) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }

    public String getProperty(String name) {
        throw new UnsupportedOperationException("issue DynamoDB");
    }
}
