package IxdaFen;

/**
 * Makes a path relative to its table: "Users.address.city" gives "address.city".
 */
class PathResolver {
    private final String prefix;
    private String path;

    public PathResolver(TableNode table, char separator) {
        prefix = table.getPart(0) + separator;
    }

    public PathResolver resolve(String path) {
        this.path = path.startsWith(prefix) ? path.substring(prefix.length()) : path;
        return this;
    }

    public String getPath() {
        return path;
    }
}
