package IxdaFen;

import java.util.ArrayList;

/**
 * The column names of a parsed column list, in order, without their quotes.
 */
public class ColumnList extends ArrayList<String> {
}
