/*
 * Static helpers that turn a column value into text or a double.
 */
package IxdaFen;

/**
 * Converts SQL values for functions; null gives the default.
 */
class ValueConverter {
    static String asString(Object value, String defaultValue) {
        // toPlainString keeps BigDecimal out of exponent form: 1E+3 gives "1000".
        return value == null ? defaultValue : value instanceof java.math.BigDecimal ? ((java.math.BigDecimal) value).toPlainString() : value.toString();
    }

    static double toDouble(Object value, double defaultValue) throws DriverException {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Other values are parsed from their trimmed text, so " 2.5 " gives 2.5; text that does
        // not parse becomes a DriverException.
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            throw ExceptionFactory.create("Function", "It doesn't support to convert the '{0}' to '{1}'.",
                    new Object[] { value, "DOUBLE" });
        }
    }
}
