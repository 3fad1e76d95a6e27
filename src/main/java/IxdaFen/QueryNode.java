package IxdaFen;

/**
 * A statement that returns rows: a SELECT or a UNION.
 */
abstract class QueryNode extends SqlNode {
}
