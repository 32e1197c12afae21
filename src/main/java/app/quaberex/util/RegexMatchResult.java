package app.quaberex.util;

/**
 * Represents the result of a regex match.
 */
public final class RegexMatchResult {

    private final Regex regex;
    private final String input;
    private final String value;
    private final boolean matched;
    private final int index;

    private RegexMatchResult() {
        this.regex = null;
        this.input = null;
        this.value = "";
        this.index = 0;
        this.matched = false;
    }

    /**
     * Shared non-match result: null regex and input, empty value, index 0, not matched.
     */
    public static final RegexMatchResult EMPTY = new RegexMatchResult();

    RegexMatchResult(Regex regex, String input, int offset, int matchLength) {
        this.regex = regex;
        this.input = input;
        // value spans offset up to offset + matchLength. For example, offset 2 and length 3 on
        // "abcdefg" give "cde".
        this.value = input.substring(offset, offset + matchLength);
        this.index = offset;
        this.matched = true;
    }

    /**
     * Returns the start position of the match on the input.
     */
    public int index() {
        return index;
    }

    /**
     * Returns the length of the matched value.
     */
    public int length() {
        return value.length();
    }

    /**
     * Returns the next match if one exists, otherwise the result of a non-match.
     */
    public RegexMatchResult nextMatch() {
        if (input == null) {
            // this instance is the fail result
            return EMPTY;
        } else {
            // Searching resumes at index + length, for example 2 + 3 = 5.
            return regex.match(input, index + value.length());
        }
    }

    /**
     * Returns whether the match succeeded.
     */
    public boolean success() {
        return matched;
    }

    /**
     * Returns the matched value.
     */
    public String value() {
        return value;
    }
}
