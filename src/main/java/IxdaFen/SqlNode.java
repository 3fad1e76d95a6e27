package IxdaFen;

/**
 * A parsed SQL statement or one part of it.
 */
abstract class SqlNode {
}
