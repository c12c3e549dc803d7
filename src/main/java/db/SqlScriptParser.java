/*
 * Splits a SQL script into statements that end at semicolons, treating a quoted span as one token
 * so that semicolons inside quotes do not end a statement.
 */
package db;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

// sql script parser: take care about singe quote & double quote 
class SqlScriptParser {

	private final StringTokenizer tokenizer;
	private String delimiter;
	private static final Set quoteChars = new HashSet();

	static {
		quoteChars.add("\"");
		quoteChars.add("'");
	}

	private SqlScriptParser(String script) {
		tokenizer = new StringTokenizer(script, "\"';", true);
		delimiter = "\"';";
	}

	public static SqlScriptParser create(String script) {
		return new SqlScriptParser(script);
	}

	public boolean hasMoreStatements() {
		return tokenizer.hasMoreTokens();
	}

	String nextToken() {
		if(!hasMoreStatements()) {
			return null;
		}
		// Example: VALUES('a;b'); yields VALUES(, then the quote (the delimiter becomes '), then
		// a;b, then the closing quote (the delimiters reset), then ), then ; which ends the
		// statement.
		String nextToken = tokenizer.nextToken(delimiter);
		// inside a quoted part only the matching quote ends the token
		if(quoteChars.contains(nextToken)) {
			if(nextToken.equals(delimiter)) {
				delimiter = "\"';";
			} else {
				delimiter = nextToken;
			}
		}
		return nextToken;
	}

	public String nextStatement() {
		StringBuilder stringBuilder = new StringBuilder();
		String token = null;
		while(!";".equals(token)) {
			token = nextToken();
			// A script without a final semicolon returns its remaining text as the last statement.
			if(token == null) {
				break;
			}
			stringBuilder.append(token);
		}
		return stringBuilder.toString();
	}
}
