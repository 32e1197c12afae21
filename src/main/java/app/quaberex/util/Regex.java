package app.quaberex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A regular expression whose matches are read as {@link RegexMatchResult}s.
 */
public final class Regex {

    private final Pattern pattern;

    public Regex(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    /**
     * Returns the first match in input at or after start, or {@link RegexMatchResult#EMPTY} when there is none.
     */
    public RegexMatchResult match(String input, int start) {
        final Matcher matcher = pattern.matcher(input);
        if (start > input.length() || !matcher.find(start)) {
            return RegexMatchResult.EMPTY;
        }
        return new RegexMatchResult(this, input, matcher.start(), matcher.end() - matcher.start());
    }
}
