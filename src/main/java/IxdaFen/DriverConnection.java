package IxdaFen;

import java.util.TreeMap;

/**
 * A connection's properties; names ignore case and unset ones take the catalogue's default.
 */
public class DriverConnection {
    private static volatile boolean fips = false;
    private final TreeMap<String, String> properties = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    public DriverConnection() {
    }

    /**
     * Reads "Name=value;Name2=value2". UseFIPSCompliantAPI=true turns FIPS endpoints on for the
     * whole process.
     */
    public void applyConnectionProperties(String properties) {
        for (String pair : properties.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
        if (name.equalsIgnoreCase("UseFIPSCompliantAPI") && value.equalsIgnoreCase("true")) {
            fips = true;
        }
    }

    /**
     * The value set, else the catalogue's default, else null.
     */
    public String getProperty(String name) {
        String value = properties.get(name);
        if (value == null) {
            ProviderPropertySet catalogue = ProductInfo.getProviderProperties();
            int i = catalogue.indexOf(name);
            value = i < 0 ? null : catalogue.getDefault(i);
        }
        return value;
    }

    static boolean isFipsEnabled() {
        return fips;
    }
}
