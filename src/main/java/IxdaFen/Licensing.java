/*
 * Reports that no licence exists: the info text is fixed, any serial-number request throws with
 * that same text, and one shared empty LicenseManager is handed out.
 */
package IxdaFen;

/**
 * No licence is installed here and none is made.
 */
class Licensing {
    private static final String NONE = "No licence is installed.";
    private static final LicenseManager manager = new LicenseManager();

    static String getLicenseInfo() {
        return NONE;
    }

    static String getSerialNumber(boolean[] a, boolean[] b, int[] c) throws Exception {
        throw new Exception(NONE);
    }

    static LicenseManager getLicenseManager() {
        return manager;
    }
}
