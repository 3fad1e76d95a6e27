/*
 * Reads a JVM system property, answering defaultValue when it is unset.
 */
package IxdaFen;

class SystemUtil {
    static String getSystemProperty(String name, String defaultValue) {
        return System.getProperty(name, defaultValue);
    }
}
