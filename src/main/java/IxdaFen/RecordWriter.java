/*
 * Sets named fields on a record and writes the record.
 */
package IxdaFen;

interface RecordWriter {
    DataRecord getRecord();

    void setField(String name, String value) throws DriverException;

    void writeRecord() throws DriverException;
}
