// Stand-in for Amazon DynamoDB in tests: a JDK-only HTTP server with in-memory tables (empty at start)
// answering DescribeTable, ExecuteStatement (Limit, NextToken) and BatchExecuteStatement with the PartiQL
// the driver writes, after checking each request's AWS Signature Version 4 against its own keys.
// Run: java stubs/DynamoDBStandIn.java <port> <accessKey> <secretKey> <table>:<hashKey>[:<rangeKey>]...
import com.sun.net.httpserver.*;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import static java.nio.charset.StandardCharsets.UTF_8;

public class DynamoDBStandIn {
	static final Object NULL = new Object();
	static final Pattern AUTH = Pattern.compile("AWS4-HMAC-SHA256 Credential=(.*?)/(.*?)/(.*?)/(.*?)/aws4_request, SignedHeaders=(.*?), Signature=(\\w+)");
	static final Map<String, List<String>> keys = new HashMap<>();
	static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
	static String accessKey, secretKey, table;
	// the text being read (a request body or a statement), the position in it
	static String s;
	static int i;

	/** A DynamoDB error: its name (the part of __type after '#') and message. */
	static class Fail extends RuntimeException {
		final String name;

		Fail(String name, String message) { super(message); this.name = name; }
	}

	public static void main(String[] args) throws Exception {
		accessKey = args[1];
		secretKey = args[2];
		for (int k = 3; k < args.length; k++) {
			List<String> parts = List.of(args[k].split(":"));
			keys.put(parts.get(0), parts.subList(1, parts.size()));
			tables.put(parts.get(0), new ArrayList<>());
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", DynamoDBStandIn::handle);
		server.start();
		System.out.println("DynamoDB stand-in listening on port " + args[0]);
	}

	static synchronized void handle(HttpExchange x) throws java.io.IOException {
		String body = new String(x.getRequestBody().readAllBytes(), UTF_8), target = x.getRequestHeaders().getFirst("X-Amz-Target");
		int status = HttpURLConnection.HTTP_OK;
		Object out;
		try {
			checkSignature(x, body);
			s = body;
			i = 0;
			Map<?, ?> request = (Map<?, ?>) value();
			out = switch (String.valueOf(target).replace("DynamoDB_20120810.", "")) {
				case "DescribeTable" -> describe((String) request.get("TableName"));
				case "ExecuteStatement" -> statement((String) request.get("Statement"), request.get("Limit") instanceof BigDecimal n ? n.intValue() : 0,
						request.get("NextToken") instanceof String t ? Integer.parseInt(t) : 0);
				case "BatchExecuteStatement" -> batch((List<?>) request.get("Statements"));
				default -> throw new Fail("UnknownOperationException", target);
			};
		} catch (Exception e) {
			status = e instanceof Fail ? HttpURLConnection.HTTP_BAD_REQUEST : HttpURLConnection.HTTP_INTERNAL_ERROR;
			out = map("__type", "com.amazonaws.dynamodb.v20120810#" + (e instanceof Fail f ? f.name : "InternalServerError"), "message", "" + e.getMessage());
		}
		byte[] bytes = json(out).getBytes(UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.0");
		x.sendResponseHeaders(status, bytes.length);
		x.getResponseBody().write(bytes);
		x.close();
	}

	/** Recomputes the request's Signature Version 4 with the stand-in's secret key. */
	static void checkSignature(HttpExchange x, String body) throws Exception {
		Headers headers = x.getRequestHeaders();
		Matcher auth = AUTH.matcher(String.valueOf(headers.getFirst("Authorization")));
		if (!auth.matches() || !auth.group(1).equals(accessKey))
			throw new Fail("UnrecognizedClientException", "The security token included in the request is invalid.");
		String canonical = x.getRequestMethod() + "\n" + x.getRequestURI().getRawPath() + "\n" + Objects.toString(x.getRequestURI().getRawQuery(), "")
				+ "\n" + Arrays.stream(auth.group(5).split(";")).map(n -> n + ":" + String.valueOf(headers.getFirst(n)).trim() + "\n").collect(Collectors.joining())
				+ "\n" + auth.group(5) + "\n" + sha256(body);
		byte[] key = ("AWS4" + secretKey).getBytes(UTF_8);
		for (int k = 2; k <= 4; k++)
			key = hmac(key, auth.group(k));
		String toSign = "AWS4-HMAC-SHA256\n" + headers.getFirst("X-Amz-Date") + "\n" + auth.group(2) + "/" + auth.group(3) + "/"
				+ auth.group(4) + "/aws4_request\n" + sha256(canonical);
		if (!HexFormat.of().formatHex(hmac(hmac(key, "aws4_request"), toSign)).equals(auth.group(6)))
			throw new Fail("InvalidSignatureException", "The request signature we calculated does not match the signature you provided. "
					+ "Check your AWS Secret Access Key and signing method. Consult the service documentation for details.");
	}

	static String sha256(String text) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8)));
	}

	static byte[] hmac(byte[] key, String text) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		return mac.doFinal(text.getBytes(UTF_8));
	}

	/** A key is of type N when the first item's value is a number, else S. */
	static Object describe(String name) {
		List<String> key = keys.get(name);
		if (key == null)
			throw new Fail("ResourceNotFoundException", "Requested resource not found: Table: " + name + " not found");
		var rows = tables.get(name);
		List<Object> schema = new ArrayList<>(), definitions = new ArrayList<>();
		for (String k : key) {
			schema.add(map("AttributeName", k, "KeyType", k == key.get(0) ? "HASH" : "RANGE"));
			definitions.add(map("AttributeName", k, "AttributeType", !rows.isEmpty() && rows.get(0).get(k) instanceof BigDecimal ? "N" : "S"));
		}
		return map("Table", map("TableName", name, "KeySchema", schema, "AttributeDefinitions", definitions));
	}

	static Object batch(List<?> statements) {
		List<Object> responses = new ArrayList<>();
		for (Object statement : statements) {
			try {
				statement((String) ((Map<?, ?>) statement).get("Statement"), 0, 0);
				responses.add(map("TableName", table));
			} catch (Fail f) {
				String code = f.name.replace("Exception", "");
				responses.add(map("Error", map("Code", code.equals("Validation") ? "ValidationError" : code, "Message", f.getMessage())));
			}
		}
		return map("Responses", responses);
	}

	/** Runs a PartiQL statement; a SELECT returns the items from index from on, at most limit (> 0) of them. */
	@SuppressWarnings("unchecked")
	static Object statement(String text, int limit, int from) {
		s = text;
		i = 0;
		List<Object> items = new ArrayList<>();
		Map<String, Object> out = map("Items", items);
		if (eat("SELECT")) {
			List<List<Object>> paths = new ArrayList<>();
			if (!eat("*"))
				do paths.add(path()); while (eat(","));
			var rows = rows("FROM");
			end();
			int to = limit > 0 ? Math.min(rows.size(), from + limit) : rows.size();
			for (Map<String, Object> row : rows.subList(Math.min(from, to), to))
				items.add(typed(paths.isEmpty() ? row : project(row, paths)).get("M"));
			if (to < rows.size())
				out.put("NextToken", String.valueOf(to));
		} else if (eat("INSERT")) {
			var rows = rows("INTO");
			if (!(need("VALUE") instanceof Map<?, ?> item))
				throw bad();
			end();
			Map<String, Object> key = new HashMap<>();
			for (String name : keys.get(table)) {
				if (!(item.get(name) instanceof String || item.get(name) instanceof BigDecimal))
					throw new Fail("ValidationException", "One or more parameter values were invalid: Missing the key " + name + " in the item");
				key.put(name, item.get(name));
			}
			if (find(rows, key) != null)
				throw new Fail("DuplicateItemException", "Duplicate primary key exists in table");
			rows.add((Map<String, Object>) item);
		} else if (eat("UPDATE")) {
			var rows = rows("");  // UPDATE "t"
			var set = conditions("SET", ",");
			var row = find(rows, conditions("WHERE", "AND"));
			for (String name : keys.get(table))
				if (set.containsKey(name))
					throw new Fail("ValidationException", "One or more parameter values were invalid: Cannot update attribute " + name + ". This attribute is part of the key");
			if (row == null)
				throw new Fail("ConditionalCheckFailedException", "The conditional request failed");
			row.putAll(set);
		} else if (eat("DELETE")) {
			var rows = rows("FROM");
			rows.remove(find(rows, conditions("WHERE", "AND")));
		} else {
			throw bad();
		}
		return out;
	}

	static List<Map<String, Object>> rows(String keyword) {
		need(keyword);
		if (!tables.containsKey(table = name()))
			throw new Fail("ResourceNotFoundException", "Requested resource not found");
		return tables.get(table);
	}

	/** "a"."b"[0] as the steps "a", "b", 0. */
	static List<Object> path() {
		List<Object> steps = new ArrayList<>(List.of(name()));
		while (eat(".") || eat("[")) {
			steps.add(s.charAt(i - 1) == '.' ? name() : ((BigDecimal) value()).intValueExact());
			if (steps.get(steps.size() - 1) instanceof Integer)
				need("]");
		}
		return steps;
	}

	/** After the keyword: "name" = value, joined by the separator, in any parentheses; a WHERE ends the statement and names every key. */
	static Map<String, Object> conditions(String keyword, String separator) {
		Map<String, Object> conditions = new HashMap<>();
		need(keyword);
		do {
			while (eat("("));
			conditions.put(name(), need("="));
			while (eat(")"));
		} while (eat(separator));
		if (keyword.equals("WHERE") && end() && !conditions.keySet().containsAll(keys.get(table)))
			throw new Fail("ValidationException", "Where clause does not contain a mandatory equality on all key attributes");
		return conditions;
	}

	static Map<String, Object> find(List<Map<String, Object>> rows, Map<String, Object> condition) {
		return rows.stream().filter(row -> row.entrySet().containsAll(condition.entrySet())).findFirst().orElse(null);
	}

	/** The item's values at the paths, keeping their nesting; list elements gather in TreeMaps by index. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> project(Map<String, Object> row, List<List<Object>> paths) {
		Map<Object, Object> out = new LinkedHashMap<>();
		for (List<Object> path : paths) {
			Object value = row;
			for (Object step : path)
				value = value instanceof Map<?, ?> m ? m.get(step) : value instanceof List<?> l && step instanceof Integer k && k < l.size() ? l.get(k) : null;
			Map<Object, Object> node = out;
			for (int k = 1; value != null && k < path.size(); k++) {
				Object next = path.get(k);
				node = (Map<Object, Object>) node.computeIfAbsent(path.get(k - 1), step -> next instanceof Integer ? new TreeMap<>() : new LinkedHashMap<>());
			}
			if (value != null)
				node.put(path.get(path.size() - 1), value);
		}
		return (Map<String, Object>) (Map<?, ?>) out;
	}

	/** The value in DynamoDB's typed JSON: {"S":..}, {"N":..}, {"BOOL":..}, {"NULL":true}, {"M":..}, {"L":..}. */
	static Map<String, Object> typed(Object v) {
		if (v instanceof TreeMap<?, ?> || v instanceof List<?>)
			return map("L", (v instanceof List<?> l ? l : ((TreeMap<?, ?>) v).values()).stream().map(DynamoDBStandIn::typed).toList());
		if (v instanceof Map<?, ?> m) {
			Map<String, Object> typed = new LinkedHashMap<>();
			m.forEach((name, value) -> typed.put((String) name, typed(value)));
			return map("M", typed);
		}
		return v instanceof String ? map("S", v) : v instanceof BigDecimal n ? map("N", n.toPlainString())
				: v instanceof Boolean ? map("BOOL", v) : map("NULL", true);
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int k = 0; k < pairs.length; k += 2)
			map.put((String) pairs[k], pairs[k + 1]);
		return map;
	}

	static String json(Object v) {
		if (v instanceof Map<?, ?> m)
			return m.entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
		if (v instanceof Collection<?> c)
			return c.stream().map(DynamoDBStandIn::json).collect(Collectors.joining(",", "[", "]"));
		if (!(v instanceof String text))
			return String.valueOf(v);
		StringBuilder b = new StringBuilder("\"");
		for (char c : text.toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : c);
		return b.append('"').toString();
	}

	// Reading JSON bodies and PartiQL alike: keywords, "names", 'strings' (a doubled quote is one; JSON's
	// backslash escapes in double quotes), numbers, true, false, NULL, {maps} and [lists].

	static boolean eat(String token) {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
		int end = i + token.length();
		if (!s.regionMatches(true, i, token, 0, token.length()) || token.matches("\\w+") && end < s.length() && Character.isLetterOrDigit(s.charAt(end)))
			return false;
		i = end;
		return true;
	}

	/** Reads the token; after VALUE, = or : returns the value that follows. */
	static Object need(String token) {
		if (!eat(token))
			throw bad();
		return token.matches("VALUE|=|:") ? value() : null;
	}

	/** Checks that only white space is left. */
	static boolean end() {
		if (eat("") && i < s.length())
			throw bad();
		return true;
	}

	static Fail bad() {
		return new Fail("ValidationException", "Statement wasn't well formed, can't be processed: unexpected input at " + i);
	}

	static String name() {
		if (!eat("") || !s.startsWith("\"", i))
			throw bad();
		return (String) value();
	}

	static Object value() {
		eat("");
		char q = i < s.length() ? s.charAt(i) : 0;
		if (q == '\'' || q == '"') {
			StringBuilder b = new StringBuilder();
			for (i++; i < s.length(); ) {
				char c = s.charAt(i++);
				if (c == q && (i == s.length() || s.charAt(i) != q))
					return b.toString();
				if (c == q)
					i++;
				if (c == '\\' && q == '"') {
					int k = "bfnrtu".indexOf(c = s.charAt(i++));
					c = k == 5 ? (char) Integer.parseInt(s.substring(i, i += 4), 16) : k >= 0 ? "\b\f\n\r\t".charAt(k) : c;
				}
				b.append(c);
			}
			throw bad();
		}
		boolean isMap = eat("{");
		if (isMap || eat("[")) {
			Map<String, Object> map = new LinkedHashMap<>();
			List<Object> list = new ArrayList<>();
			while (!eat(isMap ? "}" : "]")) {
				if (map.size() + list.size() > 0)
					need(",");
				if (!isMap)
					list.add(value());
				else if (value() instanceof String name)
					map.put(name, need(":"));
				else
					throw bad();
			}
			return isMap ? map : list;
		}
		if (eat("true") || eat("false"))
			return Character.toLowerCase(s.charAt(i - 4)) == 't';
		if (eat("NULL"))
			return NULL;
		int start = i;
		while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0)
			i++;
		try {
			return new BigDecimal(s.substring(start, i)).stripTrailingZeros();
		} catch (NumberFormatException e) {
			throw bad();
		}
	}
}
