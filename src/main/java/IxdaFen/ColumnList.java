package IxdaFen;

public class ColumnList {
}
