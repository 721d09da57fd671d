package unnamed;

import java.util.Objects;

public final class StringUtils {
    /** Null-safe equality: two nulls are equal, a null and a string are not. */
    public static boolean areEqual(final String a, final String b) {
        // Never throws on null input, unlike a.equals(b).
        return Objects.equals(a, b);
    }
}
