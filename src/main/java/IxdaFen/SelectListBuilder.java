/*
 * Turns a query's select items into a list of result columns, plus a map from document paths to
 * column or item names. After construction and the optional setters, build must run before
 * getResultList or getAliasMap return anything useful. build uses a fixed selectPath when one is
 * set. Otherwise it collapses the list to "*" when the items amount to the whole table, and in
 * every other case it resolves each item into a PathEntry and derives aliases in assignAliases.
 */
package IxdaFen;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class SelectListBuilder {
    private final ItemList<SelectItem> entries;
    private final TableInfo tableInfo;
    private final TableNode tableNode;
    private final char separator;
    private String selectPath = null;
    private boolean wildcard = false;
    /**
     * Maps each short name (the last segment of a relative path) to how many added paths end in
     * it; a count above 1 makes assignAliases use the segment path as alias.
     */
    private final Hashtable nameCounts = new Hashtable();
    /**
     * Maps each select item name as written to its PathEntry; assignAliases reads it after build
     * has filled it.
     */
    private final Hashtable pathIndex = new Hashtable();
    /**
     * Maps a full, relative or rewritten path to the select item name or the table column name it
     * belongs to.
     */
    private final Hashtable aliasMap = new Hashtable();
    private final ItemList<SelectItem> resultList = new ItemList<SelectItem>();

    public SelectListBuilder setSelectPath(String aPath) {
        selectPath = aPath;
        return this;
    }

    public SelectListBuilder setWildcard(boolean aWildcard) {
        wildcard = aWildcard;
        return this;
    }

    public Hashtable getAliasMap() {
        return aliasMap;
    }

    /**
     * With aOrder true, the list is rebuilt in place in name order, so later calls also see the
     * sorted order.
     */
    public ItemList<SelectItem> getResultList(boolean aOrder) {
        if (aOrder) {
            String[] paths = new String[resultList.size()];
            Hashtable<String, SelectItem> items = new Hashtable<String, SelectItem>();
            for (int i = 0; i < resultList.size(); i++) {
                paths[i] = resultList.get(i).getName();
                items.put(paths[i], resultList.get(i));
            }
            TextHelper.sort(paths);
            resultList.clear();
            for (String string : paths) {
                resultList.add(items.get(string));
            }
        }
        return resultList;
    }

    public SelectListBuilder(TableNode aTableNode, TableInfo aTableInfo, char aSeparator, Query aQuery) throws DriverException {
        entries = aQuery.getSelect().getItems();
        tableNode = aTableNode;
        tableInfo = aTableInfo;
        separator = aSeparator;
    }

    public SelectListBuilder(DynamoConnection aDatabase, Query aQuery) throws DriverException {
        entries = aQuery.getSelect().getItems();
        tableNode = aDatabase.getTableNode(aDatabase.getCatalog(), aDatabase.getSchema(), aQuery.getSelect().getName());
        tableInfo = aDatabase.getTableInfo(aDatabase.getCatalog(), aDatabase.getSchema(), aQuery.getTable().getName());
        separator = DynamoSupport.getSeparator(aDatabase);
    }

    public SelectListBuilder build() throws DriverException {
        // With a selectPath, the select items are ignored: the result is that one column, and
        // aliasMap maps each column's other:fullpath to the column name.
        if (!StringUtil.isNullOrEmpty(selectPath)) {
            addResult(selectPath);
            for (int i = 0; i < tableInfo.getColumnCount(); i++) {
                String recordKeyPath = tableInfo.getColumnProperty(i, "other:fullpath");
                if (!StringUtil.isNullOrEmpty(recordKeyPath)) {
                    aliasMap.put(recordKeyPath, tableInfo.getColumnName(i));
                }
            }
            return this;
        }
        boolean selectAll = false;

        for (SelectItem entry : entries) {
            // A document function item stops the scan, so items after it are never added to
            // pathIndex.
            if (entry instanceof FunctionItem && TextHelper.equalsIgnoreCase(entry.getName(), "document")) {
                selectAll = true;
                break;
            }
            addPath(entry.getName());
        }
        // Matching works on a copy because assignAliases still needs every entry in pathIndex.
        Hashtable<String, PathEntry> remaining = (Hashtable<String, PathEntry>) pathIndex.clone();
        // "*" is chosen when the first item is a document function, or when the item names are
        // exactly the set of table column names. Example: columns a and b with items a and b give
        // "*", while items a, b and c do not.
        if (!selectAll) {
            selectAll = true;
            for (Column column : tableInfo.getColumns()) {
                if (remaining.containsKey(column.getName())) {
                    remaining.remove(column.getName());
                } else {
                    selectAll = false;
                    break;
                }
            }
        }
        if (selectAll && remaining.size() == 0) {
            addResult("*");
            // Without splitting, aliasMap is still filled with full paths, but the alias groups
            // stay empty, so "*" remains the only result.
            assignAliases(false);
            return this;
        }
        assignAliases(true);
        return this;
    }

    /**
     * Builds the aliasMap entries for every path and, when splitting by roots, groups item names
     * by alias so that each surviving alias becomes one result column.
     */
    private void assignAliases(boolean aSplitByRoots) {
        String resultAlias = null;
        Hashtable<String, ArrayList<String>> aliases = new Hashtable<String, ArrayList<String>>();

        for (Enumeration<String> elements = pathIndex.keys(); elements.hasMoreElements();) {
            String key = elements.nextElement();
            PathEntry entry = (PathEntry) pathIndex.get(key);
            String elementPath = null;
            // A short name shared by several paths takes the quoted first segment as alias, mapped
            // from the full path. Otherwise the API name is the alias, mapped from the relative
            // path, or from the full path when wildcard is set or not splitting.
            if (((Integer) nameCounts.get(entry.getShortName())).intValue() > 1) {
                resultAlias = entry.getSegmentPath();
                aliasMap.put(entry.getFullPath(), key);
            } else {
                resultAlias = entry.getApiName();
                elementPath = entry.getRelativePath();
                if (wildcard || !aSplitByRoots)
                    elementPath = entry.getFullPath();
                aliasMap.put(elementPath, key);
            }
            if (aSplitByRoots) {
                ArrayList<String> updatedAliases = new ArrayList<String>();
                updatedAliases.add(key);
                // put returns the list already stored for this alias; the key is added to it and
                // that list is stored again, so each alias keeps all of its keys.
                ArrayList<String> existingAliases = aliases.put(resultAlias, updatedAliases);
                if (existingAliases != null) {
                    existingAliases.add(key);
                    aliases.put(resultAlias, existingAliases);
                }
            }
        }
        if (aSplitByRoots) {
            // When one alias is a prefix of another, the longer one is folded into the shorter.
            // Each of its keys maps its full path with the shorter alias's full path cut down to
            // its last segment, and the longer alias is removed so it yields no column. Example
            // with '.': base a.b and other a.b.c give b.c.
            for (Enumeration<String> parentPaths = aliases.keys(); parentPaths.hasMoreElements();) {
                String parent1 = parentPaths.nextElement();
                for (Enumeration<String> elements = aliases.keys(); elements.hasMoreElements();) {
                    String parent2 = elements.nextElement();
                    if (!TextHelper.equalsIgnoreCase(parent1, parent2)) {
                        String highPath = null, lowPath = null;
                        if (parent1.startsWith(parent2)) {
                            highPath = parent2;
                            lowPath = parent1;
                        } else if (parent2.startsWith(parent1)) {
                            highPath = parent1;
                            lowPath = parent2;
                        }
                        if (lowPath == null || !aliases.containsKey(lowPath) || !aliases.containsKey(highPath))
                            continue;
                        Iterator<String> longerKeys = aliases.get(lowPath).iterator();
                        while (longerKeys.hasNext()) {
                            String element = longerKeys.next();
                            String base = ((PathEntry)pathIndex.get(aliases.get(highPath).get(0))).getFullPath();
                            String other = ((PathEntry)pathIndex.get(element)).getFullPath();
                            if (base.indexOf(separator) > -1) {
                                other = other.replace(base, base.substring(base.lastIndexOf(separator) + 1));
                            }
                            aliasMap.put(other, element);
                        }
                        aliases.remove(lowPath);
                    }
                }
            }
        }
        // Result column order follows Hashtable enumeration, not the select order.
        for (Enumeration<String> enumalias = aliases.keys(); enumalias.hasMoreElements();) {
            resultAlias = enumalias.nextElement();
            addResult(resultAlias);
        }
    }

    /**
     * Takes the stored relative, full and API paths when the table knows the column and has a
     * relative path for it. Otherwise it resolves the relative path from the table node's first
     * part joined to aPath, and builds the full and API paths with appendPath.
     */
    private void addPath(String aPath) throws DriverException {
        String relativePath = null, shortName = null, fullPath = null, apiName = null;
        int i = tableInfo.findColumn(aPath, null);
        if (i > -1) {
            relativePath = tableInfo.getColumn(i).getProperty("other:relativepath");
            String[] namePath = TextHelper.split(relativePath, separator);
            shortName = namePath[namePath.length - 1];
            fullPath = tableInfo.getColumn(i).getProperty("other:fullpath");
            apiName = tableInfo.getColumn(i).getProperty("other:apiname");
        }
        if (StringUtil.isNullOrEmpty(relativePath)) {
            relativePath = new PathResolver(tableNode, separator).resolve(tableNode.getPart(0) + separator + aPath).getPath();
            String[] namePath = TextHelper.split(relativePath, separator);
            shortName = namePath[namePath.length - 1];
            StringBuilder newPath = new StringBuilder();
            StringBuilder newValue = new StringBuilder();
            appendPath(aPath, newPath, newValue, separator);
            fullPath = newPath.toString();
            apiName = newValue.toString();
        }
        PathEntry pathInstance = new PathEntry(aPath, relativePath, shortName, fullPath, apiName, separator);
        pathIndex.put(aPath, pathInstance);
        // The first put always stores 1; when an earlier count existed it is overwritten with that
        // count plus one, so a third path ending in x turns 2 into 3.
        Object count = nameCounts.put(shortName, 1);
        if (count != null) {
            nameCounts.put(shortName, ((Integer)count).intValue() + 1);
        }
    }

    /**
     * Joins segments with the separator, plain into name and double-quoted into quoted; a numeric
     * segment following another is attached as a bracketed index instead. Example with '.': a.0.b
     * gives a[0].b and "a"[0]."b".
     */
    public static void appendPath(String path, StringBuilder name, StringBuilder quoted, char separator) {
        String[] pathParts = TextHelper.split(path, separator);
        for (int i = 0; i < pathParts.length; i++) {
            String pathPart = pathParts[i];
            name.append(pathPart);
            quoted.append("\"").append(pathPart).append("\"");
            if (i + 1 < pathParts.length && TextHelper.isNumeric(pathParts[i + 1])) {
                name.append("[").append(pathParts[i + 1]).append("]");
                quoted.append("[").append(pathParts[i + 1]).append("]");
                i++;
            }
            if (i < pathParts.length - 1) {
                name.append(separator);
                quoted.append(separator);
            }
        }
    }

    /**
     * "*" becomes an AllColumnsItem, and any other alias becomes a ColumnItem named by it.
     */
    private void addResult(String aAlias) {
        ColumnItem result;
        if (aAlias.equals("*")) {
            result = new AllColumnsItem();
        } else {
            result = new ColumnItem(aAlias);
        }
        resultList.add(result);
    }

    /**
     * Holds the resolved paths of one select item; name is the item as written in the query.
     */
    class PathEntry {
        private final String name;
        private final String relativePath;
        private final String shortName;
        private final String fullPath;
        private final String apiName;
        private final char separator;

        public String getRelativePath() {
            return relativePath;
        }

        public String getShortName() {
            return shortName;
        }

        public String getApiName() {
            return apiName;
        }

        public String getFullPath() {
            return fullPath;
        }

        /**
         * Takes from apiName the first segment of name plus two characters for its quotes; e.g.
         * name a.b with apiName "a"."b" gives "a".
         */
        public String getSegmentPath() {
            String[] pathParts = TextHelper.split(name, separator);
            return apiName.substring(0, (pathParts[0]).length() + 2);
        }

        public PathEntry(String aName, String relativePath, String shortName, String fullPath, String apiName, char aSeparator) {
            name = aName;
            this.relativePath = relativePath;
            this.shortName = shortName;
            this.fullPath = fullPath;
            this.apiName = apiName;
            separator = aSeparator;
        }
    }
}
