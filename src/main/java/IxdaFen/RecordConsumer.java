/*
 * Receives each buffered record, and may fail with DriverException.
 */
package IxdaFen;

interface RecordConsumer {
    void consume(RecordBuffer record) throws DriverException;
}
