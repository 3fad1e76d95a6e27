/*
 * Turns one SQL string into a Query by first lexing the whole text into a token list that always
 * ends with an END token, then parsing it by recursive descent, with pos as the single cursor that
 * every helper reads and advances. statement picks the statement kind, query and select build
 * SELECT and UNION trees, and fromItem chains joins. expr, and, predicate and operand parse
 * conditions from lowest to highest precedence. Each error is reported at the token under the
 * cursor, so several paths move pos back before throwing.
 */
package IxdaFen;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses the SQL the driver takes into a Query: SELECT with joins, WHERE and UNION, INSERT,
 * UPDATE and DELETE. WHERE and ON take the operators of ProductInfo.getOperators().
 */
class SqlParser {
    /**
     * Token kinds: WORD is an unquoted identifier or keyword, QUOTED a name in double quotes or
     * brackets, STRING a single-quoted literal.
     */
    private static final int WORD = 0, QUOTED = 1, STRING = 2, NUMBER = 3, SYMBOL = 4, END = 5;
    /**
     * name and alias refuse these words unless they are quoted; words outside the list, such as
     * INTO or TRUE, are accepted as plain names wherever a name is expected.
     */
    private static final List<String> KEYWORDS = Arrays.asList("SELECT", "FROM", "WHERE", "UNION", "ALL", "JOIN",
            "INNER", "LEFT", "RIGHT", "OUTER", "ON", "AND", "OR", "NOT", "IN", "IS", "NULL", "LIKE", "BETWEEN",
            "CONTAINS", "AS", "SET", "VALUES");

    private final String sql;
    private final List<Token> tokens = new ArrayList<Token>();
    /**
     * Index into tokens of the next token to consume.
     */
    private int pos = 0;

    private SqlParser(String sql) {
        this.sql = sql;
    }

    /**
     * The single entry point; a trailing semicolon is optional, and anything else after the
     * statement is an error.
     */
    static Query parse(String sql) throws DriverException {
        SqlParser parser = new SqlParser(sql);
        parser.lex();
        Query query = parser.statement();
        parser.accept(";");
        if (parser.tok().kind != END) {
            throw parser.error("the end of the statement expected");
        }
        return query;
    }

    private static final class Token {
        final int kind;
        final String text;
        /**
         * Character offset of the token in sql, used for error positions and to cut a select
         * item's original text.
         */
        final int start;

        Token(int kind, String text, int start) {
            this.kind = kind;
            this.text = text;
            this.start = start;
        }
    }

    /**
     * Fills tokens in one pass. A number keeps a dot only when a digit follows it, so 12.5 is one
     * token while 12. gives 12 and a dot.
     */
    private void lex() throws DriverException {
        int i = 0;
        int n = sql.length();
        while (true) {
            while (i < n && Character.isWhitespace(sql.charAt(i))) {
                i++;
            }
            if (i >= n) {
                tokens.add(new Token(END, "", n));
                return;
            }
            int start = i;
            char c = sql.charAt(i);
            if (Character.isLetter(c) || c == '_') {
                while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || sql.charAt(i) == '_')) {
                    i++;
                }
                tokens.add(new Token(WORD, sql.substring(start, i), start));
            } else if (Character.isDigit(c)) {
                while (i < n && (Character.isDigit(sql.charAt(i))
                        || sql.charAt(i) == '.' && i + 1 < n && Character.isDigit(sql.charAt(i + 1)))) {
                    i++;
                }
                tokens.add(new Token(NUMBER, sql.substring(start, i), start));
            } else if (c == '\'' || c == '"' || c == '[') {
                // '' and "" stand for the quote itself
                char close = c == '[' ? ']' : c;
                // A single quote makes a STRING, and a double quote or a bracket makes a QUOTED
                // name; 'it''s' yields it's, while a bracketed name ends at its first closing
                // bracket, which has no escape.
                StringBuilder text = new StringBuilder();
                for (i++; ; i++) {
                    // Unterminated: an END token placed at the opening quote becomes the cursor,
                    // so the error reports that quote's position and near end of statement.
                    if (i >= n) {
                        tokens.add(new Token(END, "", start));
                        pos = tokens.size() - 1;
                        throw error("the closing " + close + " expected");
                    }
                    if (sql.charAt(i) == close) {
                        if (close == ']' || i + 1 >= n || sql.charAt(i + 1) != close) {
                            break;
                        }
                        i++;
                    }
                    text.append(sql.charAt(i));
                }
                i++;
                tokens.add(new Token(c == '\'' ? STRING : QUOTED, text.toString(), start));
            } else {
                // Two-character operators are tried first, so <= is one token rather than < and =.
                // Any other single character outside the listed set, such as +, stops lexing with
                // an error at that character.
                String two = sql.substring(i, Math.min(n, i + 2));
                int len = two.equals("!=") || two.equals("<=") || two.equals(">=") || two.equals("<>") ? 2 : 1;
                if (len == 1 && "=<>(),.*;-".indexOf(c) < 0) {
                    tokens.add(new Token(SYMBOL, String.valueOf(c), start));
                    pos = tokens.size() - 1;
                    throw error("unexpected character");
                }
                tokens.add(new Token(SYMBOL, sql.substring(i, i + len), start));
                i += len;
            }
        }
    }

    private Token tok() {
        return tokens.get(pos);
    }

    private Token next() {
        return tokens.get(pos++);
    }

    private boolean is(String symbol) {
        return tok().kind == SYMBOL && tok().text.equals(symbol);
    }

    private boolean isWord(String word) {
        return tok().kind == WORD && tok().text.equalsIgnoreCase(word);
    }

    private boolean accept(String symbol) {
        if (is(symbol)) {
            pos++;
            return true;
        }
        return false;
    }

    private boolean acceptWord(String word) {
        if (isWord(word)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String symbol) throws DriverException {
        if (!accept(symbol)) {
            throw error("'" + symbol + "' expected");
        }
    }

    private void expectWord(String word) throws DriverException {
        if (!acceptWord(word)) {
            throw error(word + " expected");
        }
    }

    /**
     * Positions are 1-based and the snippet holds at most 20 characters from the token on; for
     * SELECT FROM t the select item fails at FROM, giving position 8 near 'FROM t': a name
     * expected.
     */
    private DriverException error(String message) {
        Token t = tok();
        return ExceptionFactory.create("SQL", "Syntax error at position {0} near '{1}': {2}.",
                new Object[] { t.start + 1, t.kind == END ? "end of statement" : sql.substring(t.start, Math.min(sql.length(), t.start + 20)), message });
    }

    private String name() throws DriverException {
        Token t = tok();
        // A quoted name is taken even if its text is a keyword; the keyword test ignores case.
        if (t.kind == QUOTED || t.kind == WORD && !KEYWORDS.contains(t.text.toUpperCase())) {
            pos++;
            return t.text;
        }
        throw error("a name expected");
    }

    /**
     * An alias follows with AS, or as a name that is no keyword.
     */
    private String alias() throws DriverException {
        // Without AS, only a quoted or non-keyword word counts, so in SELECT a b FROM t the alias
        // is b, while in SELECT a FROM t the keyword FROM ends the item.
        if (acceptWord("AS") || tok().kind == QUOTED || tok().kind == WORD && !KEYWORDS.contains(tok().text.toUpperCase())) {
            return name();
        }
        return null;
    }

    private Query statement() throws DriverException {
        // SELECT is only peeked at here, since select consumes it itself.
        if (isWord("SELECT")) {
            return new Query(QueryType.SELECT, query(), null, null);
        }
        Query q;
        if (acceptWord("INSERT")) {
            expectWord("INTO");
            q = new Query(QueryType.INSERT, null, table(), null);
            expect("(");
            do {
                q.getColumns().add(name());
            } while (accept(","));
            expect(")");
            expectWord("VALUES");
            expect("(");
            do {
                q.getValues().add(operand());
            } while (accept(","));
            expect(")");
            // Checked after the closing parenthesis, so the error points at the token after the
            // value list.
            if (q.getColumns().size() != q.getValues().size()) {
                throw error("as many values as columns expected");
            }
        } else if (acceptWord("UPDATE")) {
            FromItem table = table();
            expectWord("SET");
            // Assignments are collected first because the Query is built only after the optional
            // WHERE is parsed.
            List<String> columns = new ArrayList<String>();
            List<Expression> values = new ArrayList<Expression>();
            do {
                columns.add(name());
                expect("=");
                values.add(operand());
            } while (accept(","));
            q = new Query(QueryType.UPDATE, null, table, acceptWord("WHERE") ? expr() : null);
            q.getColumns().addAll(columns);
            q.getValues().addAll(values);
        } else if (acceptWord("DELETE")) {
            expectWord("FROM");
            FromItem table = table();
            q = new Query(QueryType.DELETE, null, table, acceptWord("WHERE") ? expr() : null);
        } else {
            throw error("SELECT, INSERT, UPDATE or DELETE expected");
        }
        return q;
    }

    /**
     * INSERT, UPDATE and DELETE name one table with no alias.
     */
    private FromItem table() throws DriverException {
        return new FromItem(null, null, name(), null);
    }

    /**
     * UNION is left-associative: A UNION B UNION ALL C gives a UnionNode of (A UNION B) and C,
     * with all set.
     */
    private QueryNode query() throws DriverException {
        QueryNode left = select();
        while (acceptWord("UNION")) {
            boolean all = acceptWord("ALL");
            left = new UnionNode(left, select(), all);
        }
        return left;
    }

    private SelectNode select() throws DriverException {
        expectWord("SELECT");
        ItemList<SelectItem> items = new ItemList<SelectItem>();
        do {
            items.add(selectItem());
        } while (accept(","));
        expectWord("FROM");
        FromItemList from = new FromItemList();
        // The FROM clause takes a single table reference, with any joins chained onto it.
        from.add(fromItem());
        return new SelectNode(items, from, acceptWord("WHERE") ? expr() : null);
    }

    private SelectItem selectItem() throws DriverException {
        if (accept("*")) {
            return new AllColumnsItem();
        }
        Token t = tok();
        // Lookahead for t.* before an operand is parsed; the name t is consumed, and then the dot
        // and the star are skipped.
        if (tokens.get(pos + 1).text.equals(".") && tokens.get(pos + 2).text.equals("*")) {
            String table = name();
            pos += 2;
            return new AllColumnsItem(table);
        }
        Expression e = operand();
        // The item's source text runs from its first token up to the token after it, so LOG10( age
        // ) keeps its inner spaces.
        String text = sql.substring(t.start, tok().start).trim();
        SelectItem item;
        if (e.getKind() == Expression.COLUMN) {
            item = new ColumnItem(e.getName());
        } else if (e.getKind() == Expression.FUNCTION) {
            // an unnamed function column is labelled with its text, e.g. LOG10(age)
            item = new FunctionItem(e);
            item.setAlias(text);
        } else {
            // Any other expression, such as a literal or a parenthesized comparison, is rejected
            // at the item's first token.
            pos = tokens.indexOf(t);
            throw error("a column or a function expected");
        }
        // An alias replaces the text label that a function item got above.
        String alias = alias();
        if (alias != null) {
            item.setAlias(alias);
        }
        return item;
    }

    /**
     * a JOIN b ON c1 JOIN c ON c2 becomes a, joined to b, which is joined to c.
     */
    private FromItem fromItem() throws DriverException {
        List<FromItem> tables = new ArrayList<FromItem>();
        List<JoinType> types = new ArrayList<JoinType>();
        List<Expression> conditions = new ArrayList<Expression>();
        tables.add(tableRef());
        while (true) {
            // A bare JOIN means INNER; INNER must be followed by JOIN, and OUTER is optional after
            // LEFT or RIGHT.
            JoinType type = JoinType.INNER;
            if (acceptWord("LEFT")) {
                type = JoinType.LEFT;
                acceptWord("OUTER");
            } else if (acceptWord("RIGHT")) {
                type = JoinType.RIGHT;
                acceptWord("OUTER");
            } else if (!acceptWord("INNER") && !isWord("JOIN")) {
                break;
            }
            expectWord("JOIN");
            types.add(type);
            tables.add(tableRef());
            expectWord("ON");
            conditions.add(expr());
        }
        // Joins nest from the right: for a JOIN b ON c1 LEFT JOIN c ON c2 the types are [INNER,
        // LEFT], so b is first joined to c with LEFT and c2, and a is then joined to that with
        // INNER and c1.
        FromItem item = tables.get(tables.size() - 1);
        for (int i = tables.size() - 2; i >= 0; i--) {
            item = JoinBuilder.join(tables.get(i), item, types.get(i), false, null, conditions.get(i));
        }
        return item;
    }

    private FromItem tableRef() throws DriverException {
        String name = name();
        return new FromItem(null, null, name, alias());
    }

    /**
     * OR binds looser than AND, and both group to the left: a OR b AND c gives OR(a, AND(b, c)).
     */
    private Expression expr() throws DriverException {
        Expression e = and();
        while (acceptWord("OR")) {
            e = op("OR", e, and());
        }
        return e;
    }

    private Expression and() throws DriverException {
        Expression e = predicate();
        while (acceptWord("AND")) {
            e = op("AND", e, predicate());
        }
        return e;
    }

    private Expression predicate() throws DriverException {
        Expression left = operand();
        if (acceptWord("IS")) {
            String op = acceptWord("NOT") ? "IS NOT NULL" : "IS NULL";
            expectWord("NULL");
            return op(op, left);
        }
        String not = acceptWord("NOT") ? "NOT " : "";
        // Both bounds are operands, so the AND between them is consumed here and not read as a
        // logical AND: a BETWEEN 1 AND 5 AND b = 2 gives AND(BETWEEN(a, 1, 5), =(b, 2)).
        if (acceptWord("BETWEEN")) {
            // Only BETWEEN and the comparison operators are looked up in
            // ProductInfo.getOperators().
            check(not + "BETWEEN");
            Expression low = operand();
            expectWord("AND");
            return op(not + "BETWEEN", left, low, operand());
        }
        if (acceptWord("IN")) {
            expect("(");
            Expression list;
            // A subquery becomes a SUBQUERY expression, which SubqueryRewriteVisitor later finds;
            // otherwise the values form a LIST operand.
            if (isWord("SELECT")) {
                list = Expression.subquery(query());
            } else {
                list = Expression.of(Expression.LIST, "LIST");
                do {
                    list.getOperands().add(operand());
                } while (accept(","));
            }
            expect(")");
            return op(not + "IN", left, list);
        }
        for (String word : new String[] { "LIKE", "CONTAINS" }) {
            if (acceptWord(word)) {
                return op(not + word, left, operand());
            }
        }
        // After an operand, NOT must be followed by BETWEEN, IN, LIKE or CONTAINS.
        if (!not.isEmpty()) {
            throw error("IN, LIKE, CONTAINS or BETWEEN expected");
        }
        if (tok().kind == SYMBOL && Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=").contains(tok().text)) {
            // The operator is checked before it is consumed, so an unsupported one is reported at
            // its own position.
            check(tok().text);
            return op(next().text, left, operand());
        }
        // With no operator, the operand stands alone as the condition, as in WHERE TRUE.
        return left;
    }

    private void check(String op) throws DriverException {
        if (!Arrays.asList(ProductInfo.getOperators()).contains(op)) {
            throw error("the operator " + op + " is not supported");
        }
    }

    private static Expression op(String name, Expression... operands) {
        return Expression.of(Expression.OPERATOR, name, operands);
    }

    private Expression operand() throws DriverException {
        Token t = tok();
        // A parenthesized operand may hold a whole OR/AND condition.
        if (accept("(")) {
            Expression e = expr();
            expect(")");
            return e;
        }
        if (t.kind == STRING) {
            pos++;
            return Expression.literal(t.text);
        }
        // A minus sign is accepted only directly before a number and is folded into the literal,
        // so -5 becomes the BigDecimal -5 and not an operator.
        if (t.kind == NUMBER || is("-") && tokens.get(pos + 1).kind == NUMBER) {
            boolean minus = accept("-");
            BigDecimal number = new BigDecimal(next().text);
            return Expression.literal(minus ? number.negate() : number);
        }
        if (isWord("NULL")) {
            pos++;
            return Expression.literal(null);
        }
        // TRUE and FALSE are matched ignoring case and are lower-cased so that Boolean.valueOf
        // reads them.
        if (isWord("TRUE") || isWord("FALSE")) {
            return Expression.literal(Boolean.valueOf(next().text.toLowerCase()));
        }
        String name = name();
        // Only an unquoted name followed by ( is a call; the name is stored upper-cased.
        if (t.kind == WORD && accept("(")) {
            Expression call = Expression.of(Expression.FUNCTION, name.toUpperCase());
            // COUNT takes only * and is accepted without a registry lookup.
            if (name.equalsIgnoreCase("COUNT")) {
                expect("*");
            } else if (SqlFunction.lookup(name) == null) {
                // Steps back over the name and the ( so that the error points at the function
                // name.
                pos -= 2;
                throw error("the function " + name + " is not supported");
            } else if (!is(")")) {
                do {
                    call.getOperands().add(operand());
                } while (accept(","));
            }
            expect(")");
            return call;
        }
        // A dotted path is one column name, and a segment may be a number, so items.0 names the
        // column path items.0.
        StringBuilder path = new StringBuilder(name);
        while (accept(".")) {
            path.append('.').append(tok().kind == NUMBER ? next().text : name());
        }
        return Expression.column(path.toString());
    }
}
