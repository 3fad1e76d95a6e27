package IxdaFen;

import java.sql.Types;

/**
 * Kinds of column values, numbered as java.sql.Types.
 */
class ColumnType {
    static final int TEXT = Types.VARCHAR;
}
