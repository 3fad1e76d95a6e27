package IxdaFen;

import java.util.Properties;

/**
 * Properties handed to a result's metadata: catalog and schema.
 */
public class MetaDataProperties extends Properties {
}
