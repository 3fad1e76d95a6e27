package IxdaFen;

import java.util.HashMap;

/**
 * A batch of rows run as one request; the response parser reports each result through onError.
 */
interface BatchCallback {
    void addRow(HashMap row);

    int rowCount();

    void execute(ThreadGroup threadGroup) throws Exception;

    void onError(ExecutionContext context) throws DriverException;

    void setErrorType(String type);

    String getErrorType();
}
