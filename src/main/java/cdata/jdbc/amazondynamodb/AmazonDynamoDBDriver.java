/*
 * Registers one instance with DriverManager when the class loads. connect builds a
 * DynamoConnection from the URL text after the prefix plus the Properties entries and wraps it in
 * AmazonDynamoDBConnection. getPropertyInfo reuses the same open step to report each catalogue
 * property's current value.
 */
package cdata.jdbc.amazondynamodb;

import IxdaFen.DynamoConnection;
import IxdaFen.ProductInfo;
import IxdaFen.ProviderPropertySet;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver: jdbc:amazondynamodb:Name=value;... plus the Properties given.
 */
public class AmazonDynamoDBDriver implements Driver {
	static {
		try {
			// Runs when the class loads, so loading this class is enough for DriverManager to
			// consider it.
			DriverManager.registerDriver(new AmazonDynamoDBDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		return acceptsURL(url) ? new AmazonDynamoDBConnection(open(url, info)) : null;
	}

	private static DynamoConnection open(String url, Properties info) {
		DynamoConnection connection = new DynamoConnection();
		// The prefix is matched ignoring case, so it is cut off by its length, not its text,
		// before the settings are parsed.
		connection.applyConnectionProperties(url.substring(ProductInfo.JdbcUrlPrefix.length()));
		if (info != null) {
			for (Map.Entry<Object, Object> property : info.entrySet()) {
				// Applied after the URL's settings, with each key and value turned to text by
				// String.valueOf.
				connection.setProperty(String.valueOf(property.getKey()), String.valueOf(property.getValue()));
			}
		}
		return connection;
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.regionMatches(true, 0, ProductInfo.JdbcUrlPrefix, 0, ProductInfo.JdbcUrlPrefix.length());
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		// A URL that is not accepted falls back to the bare prefix, so only info supplies
		// settings.
		DynamoConnection connection = open(acceptsURL(url) ? url : ProductInfo.JdbcUrlPrefix, info);
		ProviderPropertySet catalogue = ProductInfo.getProviderProperties();
		DriverPropertyInfo[] result = new DriverPropertyInfo[catalogue.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new DriverPropertyInfo(catalogue.getName(i), connection.getProperty(catalogue.getName(i)));
			result[i].description = catalogue.getDescription(i);
			result[i].choices = catalogue.getChoices(i);
		}
		return result;
	}

	@Override
	public int getMajorVersion() {
		// The major number is the text before the first dot of Version; the minor number is the
		// text between the first and second dots.
		return Integer.parseInt(ProductInfo.getProductProperty("Version").split("\\.")[0]);
	}

	@Override
	public int getMinorVersion() {
		return Integer.parseInt(ProductInfo.getProductProperty("Version").split("\\.")[1]);
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
