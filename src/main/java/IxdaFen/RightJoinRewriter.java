/*
 * Rewrites the RIGHT JOINs in SELECT statements. rewrite goes into both sides of a union and runs
 * a subquery visitor over each select. Then, for each FROM item with a right join anywhere in its
 * chain, it rebuilds the chain with rewriteRightJoins and turns the top join around with
 * pushDownRightJoin. The FROM list is stored back only when at least one item was replaced, and
 * statements that are not queries are left as they are.
 */
package IxdaFen;

import java.util.List;

class RightJoinRewriter extends QueryRewriter {

	
	public RightJoinRewriter(QueryRewriter prev, List<Exception> errors) {
		super(prev, errors);
	}

	@Override
	public void rewrite(SqlNode stmt, ExecutionContext ctx) throws Exception {
		if (!(stmt instanceof QueryNode)) {
			return;
		}

		if (stmt instanceof UnionNode) {
			UnionNode union = (UnionNode) stmt;
			rewrite(union.getLeft(), ctx);
			rewrite(union.getRight(), ctx);
			return;
		}

		SelectNode select = (SelectNode) stmt;
		// The visitor is given this rewriter and runs over the select before its own FROM list is
		// changed.
		SubqueryRewriteVisitor visitor = new SubqueryRewriteVisitor(this, errors, ctx);
		select.accept(visitor);

		// For each item rewrite RIGHT JOIN syntax tree
		FromItemList fromItems = select.getFromItems();
		FromItem fromItem = null;
		boolean found = false;
		for (int i = 0; i < fromItems.size(); i++) {
			fromItem = fromItems.get(i);
			if (!containsRightJoin(fromItem)) {
				continue;
			}

			found = true;
			// convert right join to equivalent left join
			fromItems.set(i, pushDownRightJoin(rewriteRightJoins(fromItem)));
		}

		if (found) {
			select.setFromItems(fromItems);
		}
	}

	/**
	 * Rebuilds a join chain as a left-nested tree. It starts from a copy of the first item, and
	 * for each join it copies the right table without its join and adds it with the same type,
	 * natural flag, USING columns and condition. A root that already has a join is wrapped in a
	 * new FromItem first, so a JOIN b JOIN c becomes (a JOIN b) JOIN c.
	 */
	private static FromItem rewriteRightJoins(FromItem item) throws Exception {
		if (item == null || item.getJoin() == null) {
			return item;
		}

		// setup the root of expression tree.
		FromItem root = null;
		if (item.isSubquery()) {
			root = item.getSubquery();
		} else {
			if (item.isFunction()) {
				root = new FromItem(item.getFunction(), item.getAlias());
			} else {
				root = new FromItem(item.getCatalog(), item.getSchema(), item.getName(), item.getAlias());
			}
		}

		FromItem right = null;
		JoinClause join = item.getJoin();
		do {
			right = join.getTable();
			FromItem rightTable = new FromItem(right.getCatalog(), right.getSchema(), right.getName(), right.getAlias(), null,
					right.getSubquery(), right.getFunction(), right.getValues(), right.getHints(), right.getColumnAliases());
			if (root.hasJoin()) {
				root = new FromItem(null, root);
			}

			root = JoinBuilder.join(root, rightTable, join.getType(),
					join.isNatural(), join.getUsingColumns(), join.getCondition());

			join = right.getJoin();
		} while (join != null);

		return root;
	}

	/**
	 * An item without a join returns false at once, without looking at its subquery. Otherwise the
	 * subquery is checked, then the item's own join type, then each table further along the chain,
	 * recursively.
	 */
	private static boolean containsRightJoin(FromItem item) {
		boolean found = false;

		if (item == null || !item.hasJoin()) {
			return false;
		}

		if (item.isSubquery()) {
			found = containsRightJoin(item.getSubquery());
		}

		if (!found && item.hasJoin()) {
			JoinClause join = item.getJoin();
			if (JoinType.RIGHT == join.getType()) {
				return true;
			}

			// Check the subsequent joins.
			found = containsRightJoin(join.getTable());
		}

		return found;
	}

	/**
	 * Only the top join of an item is turned around. "x RIGHT JOIN y ON c" becomes y with a LEFT
	 * join to x on c, with the condition, USING columns and natural flag copied unchanged.
	 * Subqueries are handled first, and the item is rebuilt only when that returns a different
	 * object.
	 */
	private static FromItem pushDownRightJoin(FromItem item)
			throws Exception {
		if (item == null || !item.hasJoin() && !item.isSubquery()) {
			return item;
		}

		if (item.isSubquery()) {
			FromItem root = pushDownRightJoin(item.getSubquery());
			if (item.getSubquery() != root) {
				item = new FromItem(item.getCatalog(), item.getSchema(),
						item.getName(), item.getAlias(), item.getJoin(), root,
						item.getFunction(), item.getValues(), item.getHints(),
						item.getColumnAliases());
			}
		}

		if (item.getJoin() != null) {
			JoinClause join = item.getJoin();

			FromItem right = null;
			JoinClause leftJoin = null;
			FromItem left = null;
			if (JoinType.RIGHT == join.getType()) {
				right = join.getTable();
				if (right.isSubquery()) {
					right = pushDownRightJoin(right);
				}

				if (item.isSubquery()) {
					left = item.getSubquery();
					// A subquery on the left is wrapped in a new FromItem, as rewriteRightJoins
					// does for a joined root.
					left = new FromItem(null, left);
				} else {
					if (item.isFunction()) {
						left = new FromItem(item.getFunction(), item.getName(), item.getAlias());
					} else {
						if (item.isValues()) {
							left = new FromItem(item.getValues());
						} else {
							left = new FromItem(item.getCatalog(),
									item.getSchema(), item.getName(), item.getAlias(),
									null, item.getSubquery(), item.getFunction(),
									item.getValues(), item.getHints(),
									item.getColumnAliases());
						}
					}
				}

				leftJoin = new JoinClause(JoinType.LEFT,
						left, join.getCondition(), join.getUsingColumns(), join.isNatural());
				left = new FromItem(right.getCatalog(), right.getSchema(), right.getName(),
						right.getAlias(), leftJoin, right.getSubquery(), right.getFunction(),
						right.getValues(), right.getHints(), right.getColumnAliases());
				item = left;
			}
		}

		return item;
	}
}
