/*
 * Adds DynamoDB settings to the property store: the access and secret keys, a session token used
 * only under temporary credentials, and a region resolved from friendly names. It also keeps a
 * per-connection cache of table column information, which DynamoHelper.getTableInfo fills the
 * first time each table is requested. Catalog and schema are both fixed to AmazonDynamoDB.
 */
package IxdaFen;

import java.util.HashMap;

/**
 * The engine's connection to DynamoDB: credentials, region and the tables' column information.
 */
public class DynamoConnection extends DriverConnection {
    private static final HashMap<String, String> REGIONS = new HashMap<String, String>();
    static {
        // Friendly region names, upper-case and without spaces, mapped to AWS region codes; the
        // map is filled once when the class loads.
        for (String pair : ("OHIO=us-east-2,NORTHERNVIRGINIA=us-east-1,NORTHERNCALIFORNIA=us-west-1,"
                + "OREGON=us-west-2,CAPETOWN=af-south-1,HONGKONG=ap-east-1,JAKARTA=ap-southeast-3,MUMBAI=ap-south-1,"
                + "OSAKA=ap-northeast-3,SEOUL=ap-northeast-2,SINGAPORE=ap-southeast-1,SYDNEY=ap-southeast-2,"
                + "TOKYO=ap-northeast-1,CENTRAL=ca-central-1,BEIJING=cn-north-1,NINGXIA=cn-northwest-1,"
                + "FRANKFURT=eu-central-1,IRELAND=eu-west-1,LONDON=eu-west-2,MILAN=eu-south-1,PARIS=eu-west-3,"
                + "STOCKHOLM=eu-north-1,ZURICH=eu-central-2,BAHRAIN=me-south-1,UAE=me-central-1,SAOPAULO=sa-east-1,"
                + "GOVCLOUDEAST=us-gov-east-1,GOVCLOUDWEST=us-gov-west-1").split(",")) {
            REGIONS.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
    }
    /**
     * Keyed by table name alone, so catalog and schema play no part in the lookup.
     */
    private final HashMap<String, TableInfo> tables = new HashMap<String, TableInfo>();

    public String getCatalog() {
        return "AmazonDynamoDB";
    }

    public String getSchema() {
        return "AmazonDynamoDB";
    }

    public String getAccessKey() {
        return getProperty("AWSAccessKey");
    }

    public String getSecretKey() {
        return getProperty("AWSSecretKey");
    }

    /**
     * AWSSessionToken under AuthScheme TemporaryCredentials, else null.
     */
    public String getSessionToken() {
        return "TemporaryCredentials".equalsIgnoreCase(getProperty("AuthScheme")) ? getProperty("AWSSessionToken") : null;
    }

    /**
     * The region code of AWSRegion's friendly name (OREGON gives us-west-2); any other value as given.
     */
    public String getRegion() {
        String region = getProperty("AWSRegion");
        // Matching ignores case because the value is upper-cased first, so oregon also gives
        // us-west-2; a null value throws NullPointerException.
        return REGIONS.getOrDefault(region.toUpperCase(), region);
    }

    /**
     * Synchronized, so only one scan at a time fills a missing entry. A failing scan throws before
     * anything is cached, so the next call tries again.
     */
    public synchronized TableInfo getTableInfo(String catalog, String schema, String table) throws DriverException {
        TableInfo info = tables.get(table);
        if (info == null) {
            info = DynamoHelper.getTableInfo(this, table);
            tables.put(table, info);
        }
        return info;
    }

    /**
     * Drops the cached columns of a table, so that the next getTableInfo scans it again.
     */
    public synchronized void clearTableInfo(String table) {
        tables.remove(table);
    }

    /**
     * Builds a new TableNode on each call; nothing is looked up or cached.
     */
    public TableNode getTableNode(String catalog, String schema, String name) {
        return new TableNode(name, schema, catalog);
    }
}
