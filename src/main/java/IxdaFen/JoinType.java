/*
 * The three join kinds that a JoinClause can carry.
 */
package IxdaFen;

enum JoinType {
    INNER, LEFT, RIGHT
}
