package IxdaFen;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;

/**
 * Starts stubs/DynamoDBStandIn.java on a free port of this machine with the keys AK and SK.
 */
class StandIn implements AutoCloseable {
    final Process process;
    final String url;

    StandIn(String... tables) throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String[] command = new String[tables.length + 5];
        System.arraycopy(new String[] { Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/DynamoDBStandIn.java", "" + port, "AK", "SK" }, 0, command, 0, 5);
        System.arraycopy(tables, 0, command, 5, tables.length);
        process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File("target/dynamodb-standin.log")).start();
        url = "jdbc:amazondynamodb:AWSAccessKey=AK;AWSSecretKey=SK;AWSRegion=OREGON;URL=http://127.0.0.1:" + port;
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (i > 300) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Override
    public void close() {
        process.destroy();
    }
}
