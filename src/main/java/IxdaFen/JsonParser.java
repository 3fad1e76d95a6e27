/*
 * Streams JSON text through a tokenizer and turns its element events into flat records. Until an
 * "Items" element appears, the stack stays empty and only a dotted key path is kept; values whose
 * path is listed in keyAliases are stored in results. After that, handleToken and handleEndToken
 * keep a stack of entries and build currentPath such as "a.b[0].c". They add name, value and type
 * triples to valueBuffer, and flushBuffer passes them to the consumer or writes them as a record.
 * Capture mode writes a whole subtree back out as JSON text and records it as one value. A match
 * path limits recording to the part below it. reset() must run before any input, and errors raised
 * inside callbacks are kept and rethrown by checkError.
 */
package IxdaFen;

import java.util.Hashtable;
import java.util.Stack;

public class JsonParser implements CharInputHandler, JsonEventHandler {

	public static final char SEPARATOR = '.';
	protected static final char OPEN_BRACKET = '[';
	protected static final char CLOSE_BRACKET = ']';

	/**
	 * Records are written here only when no consumer is set.
	 */
	private final RecordWriter target;
	private final String charsetName = "utf-8";
	private final StringBuilder currentPath = new StringBuilder();
	/**
	 * Parallel name, value and type lists for the current record, cleared after each flush.
	 */
	private final RecordBuffer valueBuffer = new RecordBuffer();
	/**
	 * Empty outside the item list. Its size also marks where a capture began, through
	 * captureDepth.
	 */
	private final Stack<StackEntry> containerStack = new Stack<StackEntry>();
	
	// JSON text of the value that is being captured
	private final StringBuilder output = new StringBuilder();

	/**
	 * Serves as the current element index: it is written into currentPath as "[n]", set to 0 at
	 * each array start and restored from the entry's savedDepth at array end.
	 */
	protected int depth = 0;
	protected char pathSeparator = SEPARATOR;

	private RecordConsumer consumer = null;
	private PathListener pathListener = null;

	private JsonTokenizer tokenizer;
	/**
	 * The default -1 turns suppression off, because isAtMaxDepth needs a positive value. A value
	 * of 0 makes every qualifying array start a capture.
	 */
	private int maxDepth = -1;

	private boolean trackIndexes = true;
	private Exception error = null;
	private String currentValue = null;

	private String matchPath = null;
	private boolean hasMatchPath = false;
	private boolean matchFound = false;

	private boolean capturing = false;
	private int captureDepth = 0;
	private String capturePath = null;
	private boolean hasFixedName = false;
	private String fixedName = null;

	/**
	 * Maps dotted paths seen outside the item list to the keys under which their values are put
	 * into results.
	 */
	private Hashtable keyAliases = new Hashtable();
	private Hashtable results = new Hashtable();
	private StringBuilder pathBuilder = new StringBuilder();

	/**
	 * Set when the index counter reaches maxDepth. recordValue then stores nothing.
	 */
	boolean suppressed = false;
	
	/**
	 * The tokenizer is not created here. reset() has to run before parse, parseChars or restart,
	 * which all use it.
	 */
	public JsonParser(RecordWriter target) throws DriverException {
		this.target = target;
	}
	
	public void setConsumer(RecordConsumer pathConsumer) {
		consumer = pathConsumer;
	}
	
	/**
	 * Only the tokenizer, its settings and the stack are renewed. The stored error, results and
	 * currentPath are kept as they are.
	 */
	public void reset() {
		tokenizer = new JsonTokenizer(this);

		applyDefaults();

		containerStack.clear();

	}

	public void setPathSeparator(char pathSeparator) {
		this.pathSeparator = pathSeparator;
	}

	public void setParameters(Hashtable parameters) {
		valueBuffer.setParameters(parameters);
	}
	
	public void setTrackIndexes(boolean trackIndexes) {
		this.trackIndexes = trackIndexes;
	}

	public void setMaxDepth(int maxDepth) {
		this.maxDepth = maxDepth;
	}

	public void setKeyAliases(Hashtable keyAliases) {
		this.keyAliases = keyAliases;
	}

	public Hashtable getResults() {
		return results;
	}

	public void setPathListener(PathListener listener) {
		pathListener = listener;
	}

	public void setFixedName(String name) {
		fixedName = name;
		// A null or empty name leaves hasFixedName unchanged.
		if (!StringUtil.isNullOrEmpty(name)) {
			this.hasFixedName = true;
		}
	}

	public void setMatchPath(String pathToMatch) {
		// A null path is ignored, and there is no call here that clears a match path once it is
		// set.
		if (pathToMatch != null) {
			this.hasMatchPath = true;
			this.matchPath = pathToMatch;
		}
	}
	
	public void parse(String text) throws DriverException {
		// An error stored by an earlier callback is raised before any new text is read. Tokenizer
		// exceptions are mapped by throwParseError.
		checkError();

		tokenizer.setInputText(text);
		try {
			tokenizer.parse();
		} catch (Exception e) {
			this.throwParseError(e);
		}
	}

	public void parseChars(char[] chars, int offset, int count) throws DriverException {
		checkError();

		try {
			tokenizer.input(chars, offset, count);
		} catch (Exception e) {
			this.throwParseError(e);
		}
	}
	
	public void finish() throws DriverException {
		// The stack and buffer are cleared before checkError, so a failure during the last chunk
		// still surfaces here.
		containerStack.clear();
		valueBuffer.clear();
		checkError();
	}

	private void applyDefaults() {
		tokenizer.setBuildDom(false);
		tokenizer.config("CacheContent=False");
		tokenizer.config("TrackNameStackIndexes=True");
		tokenizer.config("FireEndElementBeforeStackUpdate=True");
		tokenizer.config("Charset=" + this.charsetName);
		tokenizer.config("InputFormat=0");
		tokenizer.config("FireEventsOnBrackets=True");
	}
	
	public void restart() {
		tokenizer.reset();
		error = null;
		// Settings are applied again so a restarted tokenizer runs as after reset(); an earlier
		// input's error is dropped.
		applyDefaults();
	}
	
	/**
	 * These methods map the character-input protocol: startInput restarts, the chunks are parsed
	 * as they come, and endInput finishes.
	 */
	@Override
	public void writeAll(char[] chars) throws Exception {
		this.parseChars(chars, 0, chars.length);
	}

	@Override
	public void write(char[] chars, int start, int len) throws Exception {
		this.parseChars(chars, start, len);
	}

	@Override
	public void startInput() {
		this.restart();
	}

	@Override
	public void endInput() throws DriverException {
		this.finish();
	}
	
	@Override
	public void onStartElement(String name) {
		if (containerStack.size() == 0) {
			if (name.equals("Items")) {
				containerStack.push(new StackEntry(-1, Token.ITEM, 0));
			}

			// Outside of the item list only the dotted key path is tracked
			if (!name.equals("{") && !name.equals("[")) {
				// Keys "meta" and then "count" give "meta.count". "Items" itself is also added to
				// the path.
				pathBuilder.append(pathBuilder.length() == 0 ? "" : ".").append(name);
			}
		} else {
			handleToken(name);
		}
	}
	
	@Override
	public void onCharacters(String s) {
		// After the first stored error, further text is ignored.
		if (error != null) {
			return;
		}

		try {
			// Type 5 is kept as null and type 2 is unescaped; any other type keeps the raw text.
			// Exceptions are stored rather than thrown, and surface at the next checkError.
			if (tokenizer.getValueType() == 5) {
				currentValue = null;
			} else if (tokenizer.getValueType() == 2) {
				currentValue = StringUtil.unescape(s, true);
			} else {
				currentValue = s;
			}
		} catch (Exception e) {
			error = e;
		}
	}

	@Override
	public void onEndElement(String name) {
		if (containerStack.size() > 0) {
			handleEndToken(name);
		} else if (!name.equals("}") && !name.equals("]")) {
			// currentValue is the last text seen; for a container key it may be stale. A null is not kept.
			if (keyAliases.containsKey(pathBuilder.toString()) && this.currentValue != null) {
				results.put(keyAliases.get(pathBuilder.toString()), this.currentValue);
			}
			// For "meta.count" ending with "count", 10 - 5 - 1 = 4 leaves "meta". A path that is
			// only the name is emptied.
			if (pathBuilder.length() == name.length()) {
				pathBuilder.setLength(0);
			} else {
				pathBuilder.setLength(pathBuilder.length() - name.length() - 1);
			}
		}

	}

	@Override
	public void onEndDocument() { 
	}
	
	@Override
	public void onError(int type, String s) {
	}

	@Override
	public void onComment(String s) {
	}

	@Override
	public void onIgnorableWhitespace(String s) {
	}

	@Override
	public void onStartDocument() {
	}


	/**
	 * Handles each start event inside the item list. Keys push KEY entries and extend currentPath,
	 * values under a key push entries that save the index counter, and captured tokens are written
	 * to output.
	 */
	private void handleToken(String name) {
		int token = Token.classify(name);
		int parentProp = containerStack.peek().kind();
		int parentType = containerStack.peek().valueType();

		if (token == Token.OBJECT_START) {
			// An object starts a capture when a fixed name is set and its parent is the item list,
			// or when index tracking is off and it sits in an array value whose grandparent is not
			// an object start. It also requires that no capture is running and that any match path
			// has been reached.
			if (((hasFixedName && parentProp == Token.ITEM) || (!trackIndexes && (parentType == Token.ARRAY) && (containerStack.get(containerStack.size() - 2).valueType() != Token.OBJECT_START)))
					&& !capturing && (!hasMatchPath || matchFound)) {
				startCapture();
			}

			// Start of object
			if (parentType == Token.OBJECT_START) {
				// The match is found when currentPath equals matchPath exactly. Anything buffered
				// before that point is thrown away.
				if (hasMatchPath && !matchFound && this.currentPath.length() == this.matchPath.length() && this.currentPath.toString().equals(this.matchPath)) {
					valueBuffer.clear();
					matchFound = true;
				}

				appendIndex();
			}

		} else if (token == Token.ARRAY_START) {
			depth = 0;
			// Because depth was just set to 0, both alternatives hold only when maxDepth is 0.
			if ((parentType == Token.OBJECT_START || parentType == Token.OBJECT_END || parentType == Token.ARRAY_END || parentType == Token.KEY) && ((!trackIndexes && depth == this.maxDepth) || (trackIndexes && (this.maxDepth == 0))) && !capturing && (!hasMatchPath || matchFound) ) {
				startCapture();
			}

		} else if (parentProp == Token.ITEM || parentType == Token.ARRAY) {
			containerStack.push(new StackEntry(-1, Token.KEY, 0));
			this.appendKey(StringUtil.decodeName(name));
		} else if (parentProp == Token.KEY || parentProp == Token.ARRAY) {

			containerStack.push(new StackEntry(JsonValueType.typeOf(name), Token.ARRAY, this.depth));
		}

		// Adds the token to 'output' if currently capturing
		if (capturing) {
			if (!isLeftOutOfCapture(parentProp, parentType, name, token)) {
				char lastChar = output.length() > 0 ? output.charAt(output.length() - 1) : 0;
				// A comma goes in after a closed container, or between siblings inside an array or
				// item context, unless the last character opens a container or ends a key. An
				// output ending in "}" followed by "{" becomes "},{".
				if (output.length() > 0
						&& (lastChar == CLOSE_BRACKET || lastChar == '}' || (((parentProp == Token.ARRAY) || (parentProp == Token.ITEM)) && (lastChar != OPEN_BRACKET && lastChar != '{' && lastChar != ':')))) {
					output.append(",");
				}

				if (token == Token.OTHER) {
					output.append("\"").append(name).append("\":");
				} else {
					output.append(name);

				}
			}
		}

	}
	
	/**
	 * Handles each end event inside the item list. It closes objects and arrays, records scalar
	 * values, ends captures and flushes finished items.
	 */
	private void handleEndToken(String name) {
		int token = Token.classify(name);
		int parentProp = containerStack.peek().kind();
		int parentType = containerStack.peek().valueType();

		if (token == Token.OBJECT_END) {
			if (parentType == Token.OBJECT_START && hasMatchPath && matchFound) {
				// With matchPath "data" and index 0, the item path "data[0]" has length 4 + 3 = 7.
				// Only at that level is "_index" recorded and the record flushed.
				if ((this.currentPath.length() == this.matchPath.length() + indexLength(this.depth))) {
					// Record the position of the item as an "_index" field
					appendKey("_index");
					recordValue(this.currentPath.toString(), this.depth + "");
					this.removeKey("_index");
					this.flushBuffer();
				}
			}

			if (containerStack.peek().kind() == Token.ITEM) {
				// Each item object is flushed here unless a fixed name or a match path handles
				// flushing. The buffer is cleared either way.
				if (!this.hasFixedName && !this.hasMatchPath) {
					flushBuffer();
				}
				valueBuffer.clear();

			}

			if (parentType == Token.OBJECT_START) {
				// The "[n]" part is removed before the counter moves on, so the next sibling
				// object gets index n+1.
				this.removeIndex();
				depth++;
				this.suppressed = this.isAtMaxDepth();
			}

			if (capturing) {
				if (!isLeftOutOfCapture(parentProp, parentType, name, token)) {
					output.append(name);
				}
			}

			if ((hasFixedName && parentProp == Token.ITEM) || parentType == Token.ARRAY) {
				// The capture ends when the stack is back at the size it had when the capture
				// started. The JSON text is then recorded under capturePath, and with a fixed name
				// the record is flushed at once.
				if (captureDepth == containerStack.size()) {
					this.recordValue(capturePath, output.toString());
					capturing = false;
					output.setLength(0);
					captureDepth = 0;
					capturePath = null;
					if (hasFixedName) {
						this.flushBuffer();
					}
				}
			}

		}

		else if (token == Token.ARRAY_END) {
			if (hasMatchPath && matchFound) {
				// Leaving the matched array turns matchFound off, so later siblings are not
				// recorded.
				if (this.currentPath.toString().startsWith(this.matchPath) && (this.currentPath.length() == this.matchPath.length())) {
					matchFound = false;
				}
			}

			depth = containerStack.peek().savedDepth();

			this.suppressed = this.isAtMaxDepth();
			
			if (capturing) {
				
				if (!isLeftOutOfCapture(parentProp, parentType, name, token)) {
					output.append(name);
				}

				if (captureDepth == containerStack.size()) {
					this.recordValue(capturePath, output.toString());
					capturing = false;
					output.setLength(0);
					captureDepth = 0;
					capturePath = null;
				}
			}
			
			// When the "Items" array closes its entry is popped, the stack is empty again, and
			// root path tracking in onStartElement resumes.
			if (parentProp == Token.ITEM) {
				containerStack.pop();
			}
		} else {
			if (parentProp == Token.ARRAY) {

				if (parentType == Token.OBJECT_END || parentType == Token.ARRAY_END || parentType == Token.KEY) {
					// An empty name marks an array element value. Its index is appended, the value
					// is recorded under a path such as "tags[2]", the index is removed and the
					// counter moves on. A non-empty name ends the element entry.
					if (!name.equals("")) {
						containerStack.pop();
					} else {
						this.appendIndex();

						if (!capturing) {

							this.recordValue(this.currentPath.toString(), this.currentValue);
						}

						this.removeIndex();
						depth++;
						this.suppressed = this.isAtMaxDepth();

						if (capturing) {
							if (depth > 1) {
								output.append(",");
							}
							this.appendValue(parentType);
						}

					}
				} else {

					if (parentType != Token.OBJECT_START && parentType != Token.ARRAY) {
						if (parentType == 9 && currentValue.equalsIgnoreCase("true")) {
							currentValue = null;
						}
						if (!capturing) {

							this.recordValue(this.currentPath.toString(), this.currentValue);
						}
						if (capturing) {
							this.appendValue(JsonValueType.typeOf(name));
						}
					}
					containerStack.pop();

				}
			} else if (parentProp == Token.KEY) {
				// Ending a key removes it from currentPath and pops its KEY entry.
				this.removeKey(StringUtil.decodeName(name));
				// end of value
				this.containerStack.pop();
				
			}

		}
	}

	private void startCapture() {
		// The stack size is saved so the end handlers can tell when the captured container closes.
		captureDepth = containerStack.size();
		capturing = true;

		if (hasFixedName) {
			capturePath = fixedName;
		} else {
			capturePath = currentPath.toString();
		}
	}

	private void appendValue(int valueType) {
		// A null value is written as the JSON literal null; types 8 and 3 are written unquoted,
		// all others quoted and escaped again.
		if (currentValue == null) {
			output.append("null");
		} else if (valueType == 8 || valueType == 3) {
			output.append(currentValue);
		} else {
			output.append(JsonBuilder.quote(currentValue));
		}

	}

	public void appendKey(String key) {
		// With the default separator, "a" followed by "b" gives "a.b". removeKey later takes off
		// the separator and the key by length.
		currentPath.append(currentPath.length() == 0 ? key : pathSeparator + key);

		if (pathListener != null) {
			pathListener.keyAdded(key);
		}
	}

	public void appendIndex() {
		// With a match path, indexes are added only after the match is found, so paths above the
		// match carry none.
		if (!hasMatchPath || matchFound) {
			currentPath.append(OPEN_BRACKET).append(depth).append(CLOSE_BRACKET);

			if (pathListener != null) {
				pathListener.indexAdded(depth);
			}
		}
	}

	public void removeIndex() {
		if (!hasMatchPath || matchFound) {
			// Removes "[", the digits of depth and "]", so it must be called with the same depth
			// used when appending. Depth 12 removes 4 characters.
			currentPath.setLength(currentPath.length() - 2 - ("" + depth).length());

			if (pathListener != null) {
				pathListener.indexRemoved(depth);
			}
		}
	}

	public void removeKey(String key) {
		if (currentPath.length() == key.length()) {
			currentPath.setLength(0);
		} else {
			currentPath.setLength(currentPath.length() - 1 - key.length());
		}
		
		if (pathListener != null) {
			pathListener.keyRemoved(key);
		}
	}

	public void recordValue(String path, String value) {
		// Paths below the matched path drop the item index
		if (matchFound) {
			// With matchPath "data" and index 0, "data[0]" becomes "data" and "data[0].id" becomes
			// "data.id". The index length comes from the current depth, which has to match the
			// index in the path.
			if (path.length() == this.matchPath.length() + indexLength(this.depth)) {
				path = path.substring(0, this.matchPath.length());
			} else {
				path = this.matchPath + path.substring((this.matchPath.length() + indexLength(this.depth)));
			}
		}

		// Nothing is stored before a match path is reached or while suppressed. The type is taken
		// from the entry on top of the stack.
		if ((!hasMatchPath || matchFound) && !suppressed) {
			valueBuffer.addName(path);
			valueBuffer.addValue(value);
			valueBuffer.addType(containerStack.peek().valueType());

			if (this.pathListener != null) {
				this.pathListener.valueRecorded(path, value, containerStack.peek().valueType());
			}
		}
	}

	// True for tokens that are not written to the captured output
	private boolean isLeftOutOfCapture(int parentProp, int parentType, String name, int token) {
		return parentProp == Token.KEY
				|| parentType == Token.OBJECT_START && JsonValueType.typeOf(name) == Token.ARRAY
				|| parentType == Token.ARRAY && containerStack.get(containerStack.size() - 2).valueType() == Token.OBJECT_START;
	}

	/**
	 * Without a consumer, the record is reset and each buffered name and value pair is set as a
	 * field before the record is written. A DriverException is stored for checkError, and the
	 * buffer is cleared even when writing fails.
	 */
	private void flushBuffer() {
		try {
			if (consumer == null) {

				target.getRecord().reset(true);

				for (int i = 0; i < valueBuffer.getNames().size(); i++) {

					target.setField((String)valueBuffer.getNames().get(i), (String)valueBuffer.getValues().get(i));
				}
				target.writeRecord();
			} else {
				consumer.consume(valueBuffer);
			}
		} catch (DriverException e) {
			error = e;
		}

		valueBuffer.clear();

	}
	
	// Length of "[index]"
	private int indexLength(int depth) {
		// Index 7 gives 3 and index 12 gives 4.
		return (depth + "").length() + 2;
	}

	private void throwParseError(Exception e) throws DriverException {
		// Messages that contain "Invalid JSON" are wrapped in a text saying the response could not
		// be parsed. Any other message is rethrown with code "500".
		if (StringUtil.getMessage(e).contains("Invalid JSON")) {
			throw ExceptionFactory.create("500", "{0} Expected json, but could not parse the response.", new Object[] { StringUtil.getMessage(e) });
		} else {

			throw new DriverException("500", StringUtil.getMessage(e));
		}
	}

	private boolean isAtMaxDepth() {
		// With maxDepth 3 this is true once the index counter reaches 3. A maxDepth of 0 or less
		// never suppresses.
		return (this.maxDepth > 0 && this.depth > (this.maxDepth-1));
	}

	public void checkError() throws DriverException {
		// The error is not cleared here and keeps being raised until restart() drops it.
		if (error != null) {
			if (error instanceof DriverException) {
				throw (DriverException) error;
			}
			throw new DriverException("JSON parsing error.", StringUtil.getMessage(error));
		}
	}

	/**
	 * Entries are never changed after they are pushed. valueType is filled from
	 * JsonValueType.typeOf but compared against Token constants.
	 */
	final class StackEntry {
		/** Value type of the element, or -1 if there is none */
		private final int valueType;
		/** Kind of the entry: key, value or item list */
		private final int kind;
		/** Index counter restored when the entry ends */
		private final int savedDepth;

		/**
		 * Constructs a new StackEntry to be pushed onto the parser stack
		 *
		 * @param valueType
		 *            Value type of the element, or -1 if there is none
		 * @param kind
		 *            Kind of the entry
		 * @param savedDepth
		 *            Index counter restored when the entry ends
		 */
		public StackEntry(int valueType, int kind, int savedDepth) {
			this.valueType = valueType;
			this.kind = kind;
			this.savedDepth = savedDepth;
		}

		public int valueType() {
			return valueType;
		}

		public int kind() {
			return kind;
		}

		public int savedDepth() {
			return savedDepth;
		}
	}

	/**
	 * The bracket tokens and the entry kinds KEY, ARRAY and ITEM share one integer space. classify
	 * returns OTHER for anything that is not one of the four brackets.
	 */
	static class Token {
		public static final int OTHER = -1;
		public static final int OBJECT_START = 0;
		public static final int OBJECT_END = 1;
		public static final int ARRAY_START = 2;
		public static final int ARRAY_END = 3;
		public static final int KEY = 4;
		public static final int VALUE = 5;
		public static final int ARRAY = 6;			
		public static final int ITEM = 7;

		private Token() {
		}

		public static int classify(String name) {
			if (name.equals("{")) {
				return Token.OBJECT_START;
			} else if (name.equals("}")) {
				return Token.OBJECT_END;
			} else if (name.equals("[")) {
				return Token.ARRAY_START;
			} else if (name.equals("]")) {
				return Token.ARRAY_END;
			} else {
				return Token.OTHER;
			}
		}
	}


}
