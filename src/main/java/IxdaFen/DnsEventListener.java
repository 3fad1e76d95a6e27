/*
 * Callbacks for DNS lookups: errors with their code, log messages per server, and server
 * certificates.
 */
package IxdaFen;

interface DnsEventListener {
    void onError(int code, String description);

    void onLog(String host, int port, String message);

    void onServerCertificate(String host, int port, byte[] certificate, String subject, String issuer, String status, boolean[] accept);
}
