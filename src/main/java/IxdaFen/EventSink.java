package IxdaFen;

/**
 * The parent of the callback sets that report parsed values.
 */
public interface EventSink {
}
