/*
 * Callback interface for connection, status and error events, responses per transaction with their
 * source IP, state changes, confirmation requests, start and stop, and raw packets by id.
 */
package IxdaFen;

public abstract interface ResultEventListener extends EventListenerBase {

	public abstract void onConnected(int code, String description);

	public abstract void onDisconnected(int code, String description);

	public abstract void onStatus(String host, int port,
			String message);

	public abstract void onError(int code, String description);

	public abstract void onResponse(int transactionId, String response, String sourceIp);

	public abstract void onStateChanged(boolean value);

	public abstract void onConfirm(boolean[] accept);

	public abstract void onStarted();

	public abstract void onStopped();

	public abstract void onPacket(long id, byte[] data);
}
