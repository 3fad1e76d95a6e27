package IxdaFen;

/**
 * Holds nothing: no licence is installed.
 */
public class LicenseManager {
}
