/*
 * Checks the driver's property catalogue, its product properties and the column-list parser in
 * ProductInfo, all through static calls.
 */
package IxdaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class ProductInfoTest {
    @Test
    void propertyCatalogue() {
        ProviderPropertySet props = ProductInfo.getProviderProperties();
        // The catalogue holds 85 properties; index 0 is AuthScheme, with 12 choices from Auto to
        // AwsCognitoSrp.
        assertEquals(85, props.size());
        assertEquals("AuthScheme", props.getName(0));
        assertEquals("", props.getDefault(0));
        assertTrue(props.getDescription(0).startsWith("The scheme used for authentication."));
        String[] choices = props.getChoices(0);
        assertEquals(12, choices.length);
        assertEquals("Auto", choices[0]);
        assertEquals("AwsCognitoSrp", choices[11]);
        assertEquals("amazonaws.com", props.getDefault(props.indexOf("domain")));
        // The default for Location is taken from the product property DefaultLocation.
        assertEquals(ProductInfo.getProductProperty("DefaultLocation"), props.getDefault(props.indexOf("Location")));
        assertEquals(15, ProductInfo.getAllSecretPropertyNames().length);
    }

    @Test
    void productProperties() {
        assertEquals("Acme JDBC Driver for Amazon DynamoDB 2022", ProductInfo.getProductProperty("product"));
        assertEquals("22.0." + ProductInfo.BuildId + ".0", ProductInfo.getProductProperty("Version"));
        String node = ProductInfo.getProductProperty("NodeId");
        // NodeId is 16 lowercase hex characters, and the lookup ignores case, so NODEID returns
        // the same value.
        assertTrue(node.matches("[0-9a-f]{16}"), node);
        assertEquals(node, ProductInfo.getProductProperty("NODEID"));
        assertTrue(ProductInfo.getProductProperty("License").startsWith("No licence"));
        assertNull(ProductInfo.getProductProperty("SNO"));
        assertSame(ProductInfo.getLicenseManager(), ProductInfo.getLicenseManager());
        assertEquals(System.getProperty("java.version"), ProductInfo.getProductProperty("Environment"));
        assertEquals("", ProductInfo.getProductProperty("AppCfg"));
        assertNull(ProductInfo.getProductProperty("NoSuchProperty"));
    }

    @Test
    void columnListRules() {
        // Items are split on commas and trimmed, with surrounding quotes or square brackets
        // removed. A comma inside brackets stays part of the item, and a trailing comma adds no
        // empty item.
        assertEquals(List.of("a", "b c", "d"), ProductInfo.parse("a, \"b c\", [d]"));
        assertEquals(List.of("x,y", "z"), ProductInfo.parse("[x,y],z,"));
        assertTrue(ProductInfo.parse(null).isEmpty());
        assertTrue(ProductInfo.parse("").isEmpty());
    }
}
