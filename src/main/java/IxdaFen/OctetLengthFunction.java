/*
 * Implements OCTET_LENGTH, which returns an INTEGER. A null argument gives null; otherwise the
 * value is turned into a string and its byte count is returned.
 */
package IxdaFen;

import java.sql.Types;

public class OctetLengthFunction extends SqlFunction {

	public OctetLengthFunction() {
		super("OCTET_LENGTH", Types.INTEGER, 1, 1);
	}

	@Override
	public Object evaluate(EvaluationContext ctx, Object[] args) throws Exception {
		checkArguments(args);
		if (isNull(args[0])) {
			return null;
		}
		String val = ValueConverter.asString(args[0], "");
		try {
			return StringUtil.toBytes(val).length;
		} catch (Exception e) {
			throw ExceptionFactory.create("Function",
					"It doesn't support to convert the '{0}' to '{1}'.",
					new Object[] { args[0].getClass().toString(),
							"BINARY" });
		}
	}
}
