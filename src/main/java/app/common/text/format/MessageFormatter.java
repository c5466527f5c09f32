/*
 * String-building shortcuts for log text. format(String) and builder return a new StringBuilder,
 * while format(String, int) and concat return plain concatenations.
 */
package app.common.text.format;

/**
 * 日志文本拼接。
 */
public class MessageFormatter {

	public static StringBuilder format(String text) {
		return new StringBuilder(text);
	}

	public static String format(String text, int value) {
		return text + value;
	}

	public static StringBuilder builder(String text) {
		return new StringBuilder(text);
	}

	public static String concat(String a, String b) {
		return a + b;
	}

	/**
	 * Appends to the caller's builder, so the builder keeps the added text after the string is
	 * returned.
	 */
	public static String appendAndBuild(StringBuilder builder, String a, String b) {
		return builder.append(a).append(b).toString();
	}
}
