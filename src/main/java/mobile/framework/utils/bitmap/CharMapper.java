/*
 * Obscures a string by running twenty-six letter replacements and then ten digit replacements,
 * each a pass over the whole string; uppercase letters and all other characters pass through as
 * they are.
 */
package mobile.framework.utils.bitmap;

public class CharMapper {

	/**
	 * Replaces every lowercase letter and digit with a fixed substitute
	 * character; null or empty input is returned unchanged.
	 */
	public static String mapChars(String orig) {
		// The empty-string test is written so it cannot throw on null, and both cases hand back
		// the input itself.
		if ("".equals(orig) || orig == null) {
			return orig;
		}
		orig = orig.replace('a', '~');
		orig = orig.replace('b', '!');
		orig = orig.replace('c', '@');
		orig = orig.replace('d', '#');
		orig = orig.replace('e', '$');
		orig = orig.replace('f', '%');
		orig = orig.replace('g', '^');
		orig = orig.replace('h', '&');
		orig = orig.replace('i', '*');
		orig = orig.replace('j', '(');
		orig = orig.replace('k', ')');
		orig = orig.replace('l', '_');
		orig = orig.replace('m', '+');
		orig = orig.replace('n', ',');
		orig = orig.replace('o', '.');
		orig = orig.replace('p', '/');
		orig = orig.replace('q', '<');
		orig = orig.replace('r', '>');
		orig = orig.replace('s', '?');
		orig = orig.replace('t', ';');
		orig = orig.replace('u', ':');
		orig = orig.replace('v', '\"');
		orig = orig.replace('w', '[');
		orig = orig.replace('x', ']');
		orig = orig.replace('y', '{');
		orig = orig.replace('z', '}');
		// Digits are replaced only after every letter has been, so the letters they turn into are
		// never remapped: "a0" becomes "~0" and then "~a", whereas done first the '0' would end up
		// as '~'.
		orig = orig.replace('0', 'a');
		orig = orig.replace('1', 'b');
		orig = orig.replace('2', 'c');
		orig = orig.replace('3', 'd');
		orig = orig.replace('4', 'e');
		orig = orig.replace('5', 'f');
		orig = orig.replace('6', 'g');
		orig = orig.replace('7', 'h');
		orig = orig.replace('8', 'i');
		orig = orig.replace('9', 'j');

		return orig;
	}
}
