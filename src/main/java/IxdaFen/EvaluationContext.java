package IxdaFen;

/**
 * What a function is evaluated in: the values the running statement holds by name.
 */
interface EvaluationContext {
    Object get(String name);
}
