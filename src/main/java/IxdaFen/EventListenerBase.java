package IxdaFen;

/**
 * The parent of the event listener interfaces.
 */
public interface EventListenerBase {
}
