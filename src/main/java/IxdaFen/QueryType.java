/*
 * The four kinds of statement that a parsed Query records as its type.
 */
package IxdaFen;

enum QueryType {
    SELECT, INSERT, UPDATE, DELETE
}
