package IxdaFen;

import java.util.HashMap;

/**
 * A batch of rows run as one request; the response parser reports each result through onResult.
 */
interface BatchCallback {
    void addRow(HashMap row);

    int rowCount();

    void execute(ThreadGroup threadGroup) throws Exception;

    void onResult(ExecutionContext context) throws DriverException;

    void setErrorType(String type);

    String getErrorType();
}
