package IxdaFen;

import java.sql.Types;

/**
 * Kinds of values as JsonBuilder writes them; they share ColumnType's numbering.
 */
class JsonType {
    static final int STRING = Types.VARCHAR;
    static final int NUMBER = Types.NUMERIC;
}
