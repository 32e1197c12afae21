package app.quaberex.util;

/**
 * Matches characters by their decomposed Hangul jamo.
 */
public abstract class HangulMatcher {

    /**
     * Returns whether the decomposed target starts with the decomposed source.
     *
     * @param target target
     * @param source source
     */
    public static boolean isMatch(char target, char source) {
        // The jamo prefix lets a partial syllable or a bare initial consonant match a full
        // syllable.
        return decomposeForMatch(target).startsWith(decomposeForMatch(source));
    }

    private static String decomposeForMatch(char input) {
        if (HangulUtils.isSyllable(input)) {
            return String.join("", HangulUtils.decomposeCompat(input));
        } else if (HangulUtils.isCompatChoseong(input)) {
            return HangulUtils.splitJamo(input);
        } else if (HangulUtils.isChoseong(input)) {
            // Conjoining initials are converted to compatibility form first, so both spellings
            // decompose alike.
            final char converted = HangulUtils.choseongToCompatChoseong(input);
            return HangulUtils.splitJamo(converted);
        } else {
            return String.valueOf(input);
        }
    }
}
