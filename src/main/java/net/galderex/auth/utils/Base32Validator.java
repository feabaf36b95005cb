package net.galderex.auth.utils;

public class Base32Validator {
    /**
     * Checks whether the input is a complete key of exactly 32 Base32 symbols.
     *
     * @param input input string
     * @return {@code true} if this string is 32 Base32 symbols long, {@code false} otherwise.
     */
    public static boolean isFullKey(String input) {
        // Only uppercase letters and digits 2 to 7 are accepted, with no "=" padding. Callers
        // therefore uppercase first, as EditTextFormat.format does.
        return input.matches("[A-Z2-7]{32}");
    }

    /**
     * Checks whether the input is an incomplete key of at most 31 Base32 symbols.
     */
    public static boolean isPartialKey(String input) {
        // An empty string counts as a partial key.
        return input.matches("[A-Z2-7]{0,31}");
    }
}
