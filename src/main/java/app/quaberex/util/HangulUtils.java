package app.quaberex.util;

/**
 * Hangul syllables and jamo in Unicode: a syllable is composed from an initial, a medial and an
 * optional final jamo (U+AC00 + (initial * 21 + medial) * 28 + final); the compatibility jamo
 * (U+3131..U+318E) are the letters as typed on their own.
 */
public abstract class HangulUtils {

    private static final char SYLLABLE_FIRST = '\uAC00';
    private static final char SYLLABLE_LAST = '\uD7A3';
    private static final char CHOSEONG_FIRST = '\u1100';
    private static final char CHOSEONG_LAST = '\u1112';

    /** The initials, medials and finals in the order of the syllable formula, as compatibility jamo. */
    private static final String CHOSEONG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
    private static final String JUNGSEONG = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ";
    private static final String JONGSEONG = "\0ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";

    /** The compound compatibility jamo and the letters they are typed from. */
    private static final String COMPOUND = "ㄲㄳㄵㄶㄸㄺㄻㄼㄽㄾㄿㅀㅃㅄㅆㅉㅘㅙㅚㅝㅞㅟㅢ";
    private static final String[] PARTS = {"ㄱㄱ", "ㄱㅅ", "ㄴㅈ", "ㄴㅎ", "ㄷㄷ", "ㄹㄱ", "ㄹㅁ", "ㄹㅂ", "ㄹㅅ", "ㄹㅌ", "ㄹㅍ", "ㄹㅎ",
            "ㅂㅂ", "ㅂㅅ", "ㅅㅅ", "ㅈㅈ", "ㅗㅏ", "ㅗㅐ", "ㅗㅣ", "ㅜㅓ", "ㅜㅔ", "ㅜㅣ", "ㅡㅣ"};

    public static boolean isSyllable(char c) {
        return c >= SYLLABLE_FIRST && c <= SYLLABLE_LAST;
    }

    public static boolean isChoseong(char c) {
        return c >= CHOSEONG_FIRST && c <= CHOSEONG_LAST;
    }

    public static boolean isCompatChoseong(char c) {
        return CHOSEONG.indexOf(c) >= 0;
    }

    /** The compatibility form of a conjoining initial (U+1100..U+1112). */
    public static char choseongToCompatChoseong(char c) {
        return CHOSEONG.charAt(c - CHOSEONG_FIRST);
    }

    /** A compatibility jamo as the letters it is typed from (ㄲ gives ㄱㄱ); any other jamo as itself. */
    public static String splitJamo(char c) {
        final int i = COMPOUND.indexOf(c);
        return i >= 0 ? PARTS[i] : String.valueOf(c);
    }

    /** A syllable as its jamo in typing order, each compound jamo split (닭 gives ㄷ, ㅏ, ㄹㄱ). */
    public static String[] decomposeCompat(char syllable) {
        final int index = syllable - SYLLABLE_FIRST;
        final int jong = index % 28;
        final String cho = splitJamo(CHOSEONG.charAt(index / (21 * 28)));
        final String jung = splitJamo(JUNGSEONG.charAt(index / 28 % 21));
        return jong == 0 ? new String[]{cho, jung} : new String[]{cho, jung, splitJamo(JONGSEONG.charAt(jong))};
    }
}
