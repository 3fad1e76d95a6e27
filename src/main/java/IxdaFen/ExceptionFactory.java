package IxdaFen;

/**
 * Builds DriverExceptions from a message format whose {0}, {1}, ... take the arguments in order.
 */
class ExceptionFactory {
    static DriverException create(String code, String format, Object[] args) {
        String message = format;
        for (int i = 0; i < args.length; i++) {
            message = message.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return new DriverException(code, message);
    }
}
