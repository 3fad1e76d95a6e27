package IxdaFen;

/**
 * One item of a select list: its name (a column path, "*" or a function name) and its alias.
 */
class SelectItem {
    private final String name;
    private String alias;

    public SelectItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
