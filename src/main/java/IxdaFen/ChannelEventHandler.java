/*
 * Events a channel reports to its handler: connection, status, readiness to send, incoming data
 * with a more flag, errors, log lines and server certificates.
 */
package IxdaFen;

interface ChannelEventHandler {
    void onConnected(int code, String description);

    void onStatus(String host, int port, String message);

    void onReadyToSend();

    void onDisconnected(int code, String description);

    void onDataIn(byte[] data, boolean more);

    void onError(int code, String description);

    void onLog(String message);

    void onServerCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept);
}
