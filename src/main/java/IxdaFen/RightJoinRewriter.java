package IxdaFen;

import java.util.List;

/**
 * Rewrites each RIGHT JOIN in the FROM list as a LEFT JOIN with the sides swapped. Both sides of a
 * union and the subqueries of a select are also rewritten.
 */
class RightJoinRewriter extends QueryRewriter {

	
	public RightJoinRewriter(QueryRewriter prev, List<Exception> errors) {
		super(prev, errors);
	}

	@Override
	public void rewrite(SqlNode stmt, ExecutionContext ctx) throws Exception {
		if (!(stmt instanceof QueryNode)) {
			// Statements other than queries are left as they are.
			return;
		}

		if (stmt instanceof UnionNode) {
			UnionNode ustmt = (UnionNode) stmt;
			rewrite(ustmt.getLeft(), ctx);
			rewrite(ustmt.getRight(), ctx);
			return;
		}

		SelectNode qstmt = (SelectNode) stmt;
		SubqueryRewriteVisitor qvctx = new SubqueryRewriteVisitor(this, errors, ctx);
		qstmt.accept(qvctx);

		// For each item rewrite RIGHT JOIN syntax tree
		FromItemList selist = qstmt.getFromItems();
		FromItem seitem = null;
		boolean found = false;
		for (int i = 0; i < selist.size(); i++) {
			seitem = (FromItem) selist.get(i);
			if (!containsRightJoin(seitem)) {
				continue;
			}

			found = true;
			// convert right join to equivalent left join
			selist.set(i, pushDownRightJoin(rewriteRightJoins(seitem)));
		}

		// The FROM list is set again only when a right join was changed.
		if (found) {
			qstmt.setFromItems(selist);
		}
	}

	/**
	 * Rebuilds the join chain left-deep: a JOIN b JOIN c becomes ((a JOIN b) JOIN c). A root that
	 * already has a join is wrapped so the next join applies to all of it.
	 */
	private static FromItem rewriteRightJoins(FromItem seit) throws Exception {
		if (seit == null || seit.getJoin() == null) {
			return seit;
		}

		// setup the root of expression tree.
		FromItem root = null;
		if (seit.isSubquery()) {
			root = seit.getSubquery();
		} else {
			if (seit.isFunction()) {
				root = new FromItem(seit.getFunction(), seit.getAlias());
			} else {
				root = new FromItem(seit.getCatalog(), seit.getSchema(), seit.getName(), seit.getAlias());
			}
		}

		FromItem right = null;
		JoinClause join = seit.getJoin();
		do {
			right = join.getTable();
			FromItem rall = new FromItem(right.getCatalog(), right.getSchema(), right.getName(), right.getAlias(), null,
					right.getSubquery(), right.getFunction(), right.getValues(), right.getHints(), right.getColumnAliases());
			if (root.hasJoin()) {
				root = new FromItem(null, root);
			}

			root = JoinBuilder.join(root, rall, join.getType(),
					join.isNatural(), join.getUsingColumns(), join.getCondition());

			join = right.getJoin();
		} while (join != null);

		return root;
	}

	/**
	 * False for items without a join, even for subqueries; otherwise checks the subquery, then
	 * each table along the join chain.
	 */
	private static boolean containsRightJoin(FromItem seit) {
		boolean found = false;

		if (seit == null || !seit.hasJoin()) {
			return false;
		}

		if (seit.isSubquery()) {
			found = containsRightJoin(seit.getSubquery());
		}

		if (!found && seit.hasJoin()) {
			JoinClause join = seit.getJoin();
			if (JoinType.RIGHT == join.getType()) {
				return true;
			}

			// Check the subsequent joins.
			found = containsRightJoin(join.getTable());
		}

		return found;
	}

	/**
	 * "A RIGHT JOIN B ON c" becomes "B LEFT JOIN A ON c", keeping the condition, USING columns and
	 * NATURAL flag. Only the item's own first join is swapped.
	 */
	private static FromItem pushDownRightJoin(FromItem seit)
			throws Exception {
		if (seit == null || !seit.hasJoin() && !seit.isSubquery()) {
			return seit;
		}

		if (seit.isSubquery()) {
			FromItem root = pushDownRightJoin(seit.getSubquery());
			if (seit.getSubquery() != root) {
				seit = new FromItem(seit.getCatalog(), seit.getSchema(),
						seit.getName(), seit.getAlias(), seit.getJoin(), root,
						seit.getFunction(), seit.getValues(), seit.getHints(),
						seit.getColumnAliases());
			}
		}

		if (seit.getJoin() != null) {
			JoinClause join = seit.getJoin();

			FromItem right = null;
			JoinClause rbase = null;
			FromItem lbase = null;
			if (JoinType.RIGHT == join.getType()) {
				right = join.getTable();
				if (right.isSubquery()) {
					right = pushDownRightJoin(right);
				}

				if (seit.isSubquery()) {
					lbase = seit.getSubquery();
					// A left subquery is wrapped as a nested item before it is used as the joined
					// table.
					lbase = new FromItem(null, lbase);
				} else {
					if (seit.isFunction()) {
						lbase = new FromItem(seit.getFunction(), seit.getName(), seit.getAlias());
					} else {
						if (seit.isValues()) {
							lbase = new FromItem(seit.getValues());
						} else {
							lbase = new FromItem(seit.getCatalog(),
									seit.getSchema(), seit.getName(), seit.getAlias(),
									null, seit.getSubquery(), seit.getFunction(),
									seit.getValues(), seit.getHints(),
									seit.getColumnAliases());
						}
					}
				}

				rbase = new JoinClause(JoinType.LEFT,
						lbase, join.getCondition(), join.getUsingColumns(), join.isNatural());
				lbase = new FromItem(right.getCatalog(), right.getSchema(), right.getName(),
						right.getAlias(), rbase, right.getSubquery(), right.getFunction(),
						right.getValues(), right.getHints(), right.getColumnAliases());
				seit = lbase;
			}
		}

		return seit;
	}
}
