package IxdaFen;

/**
 * A function call in a select list; its name is the function's name.
 */
class FunctionItem extends SelectItem {
    private final Expression call;

    public FunctionItem(Expression call) {
        super(call.getName());
        this.call = call;
    }

    public Expression getCall() {
        return call;
    }
}
