/*
 * Computes the base-10 logarithm of its single operand for the SQL function named LOG10, returning
 * null for a null operand and converting any other operand to double first.
 */
package IxdaFen;

import java.sql.Types;

public class Log10Function extends SqlFunction {
    public Log10Function() {
        super("LOG10", Types.DOUBLE, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] operands) throws Exception {
        checkArguments(operands);
        if (isNull(operands[0])) return null;
        double param = ValueConverter.toDouble(operands[0], 1.0);
        return toResult(Math.log10(param));
    }
}
