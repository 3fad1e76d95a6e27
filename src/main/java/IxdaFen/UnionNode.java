/*
 * Stores two query nodes and the all flag once, in the constructor; the getters only hand them
 * back unchanged.
 */
package IxdaFen;

class UnionNode extends QueryNode {
    private final QueryNode left;
    private final QueryNode right;
    private final boolean all;

    public UnionNode(QueryNode left, QueryNode right, boolean all) {
        this.left = left;
        this.right = right;
        this.all = all;
    }

    public QueryNode getLeft() {
        return left;
    }

    public QueryNode getRight() {
        return right;
    }

    public boolean isAll() {
        return all;
    }
}
