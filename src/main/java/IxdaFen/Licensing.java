package IxdaFen;

class Licensing {
    static String getLicenseInfo() {
        throw new UnsupportedOperationException("issue ProductInfo");
    }

    static String getSerialNumber(boolean[] a, boolean[] b, int[] c) throws Exception {
        throw new UnsupportedOperationException("issue ProductInfo");
    }

    static LicenseManager getLicenseManager() {
        throw new UnsupportedOperationException("issue ProductInfo");
    }
}
