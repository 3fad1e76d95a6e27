package IxdaFen;

import java.util.ArrayList;
import java.util.List;

/**
 * An executed command: the result's columns and its rows, one value per column.
 */
public class ExecutedCommand {
    public final Column[] columns;
    public final List<Object[]> rows = new ArrayList<Object[]>();

    public ExecutedCommand(Column[] columns) {
        this.columns = columns;
    }
}
