package unnamed;

public final class StringUtils {
    /** Null-safe equality: two nulls are equal, a null and a string are not. */
    public static boolean areEqual(final String a, final String b) {
        return (a == null) ? (b == null) : a.equals(b);
    }
}
