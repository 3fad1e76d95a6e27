/*
 * Declares the callbacks an implementer must supply to receive row events. Most carry a table name
 * and a field or column name together with a string value, and some add int positions or offsets.
 * The interface itself fixes no order of calls.
 */
package IxdaFen;

public interface RowListener {
    void onRowStart(String tableName, String columnName, int pos, String value);
    void onRowField(String tableName, String fieldName, String value);
    void onRowEnd();
    void onRowValue(String tableName, String fieldName, int pos, String value);
    void onIndex(int value, String name);
    void onSetting(String flags, String mode);
    void onRowRef(String tableName, String fieldName, String refName, String type);
    void onRowSkip(String tableName, String fieldName, String rowKey);
    void onRowAlias(String tableName, String value, String rowKey);
    void onRowName(String name);
    void onRowCell(String tableName, String fieldName, String cellName, String value);
    void onRowDetail(int offset, String tableName, int pos, String fieldName, String label, String value, String detail, int start);
}
