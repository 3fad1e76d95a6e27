package IxdaFen;

class SystemUtil {
    static String getSystemProperty(String name, String defaultValue) {
        throw new UnsupportedOperationException("issue ProductInfo");
    }
}
