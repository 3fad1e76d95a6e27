package IxdaFen;

class ColumnListParser {
    static ColumnList parse(String columnList) {
        throw new UnsupportedOperationException("issue ProductInfo");
    }
}
