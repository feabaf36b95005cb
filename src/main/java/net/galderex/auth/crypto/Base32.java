package net.galderex.auth.crypto;

import java.util.HashMap;
import java.util.Locale;

/**
 * Decodes Base32-encoded strings into bytes.
 */
public class Base32 {

    private static final Base32 DEFAULT;

    static {
        DEFAULT = new Base32("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567");
    }

    private String alphabet;
    private char[] alphabetChars;
    private int mask;
    private int bitsPerChar;
    private HashMap<Character, Integer> indexMap;

    /**
     * Instantiate a new Base32 instance.
     *
     * @param alphabet A 32-character string representing the base32 alphabet.
     */
    protected Base32(String alphabet) {
        this.alphabet = alphabet;
        alphabetChars = this.alphabet.toCharArray();
        mask = alphabetChars.length - 1;
        // The alphabet length must be a power of two: 32 characters give 5 bits per character and
        // a mask of 31.
        bitsPerChar = Integer.numberOfTrailingZeros(alphabetChars.length);
        indexMap = new HashMap<Character, Integer>();
        for (int i = 0; i < alphabetChars.length; i++) {
            indexMap.put(alphabetChars[i], i);
        }
    }

    /**
     * @return A default instance of the {@link Base32} object.
     */
    static Base32 getInstance() {
        return DEFAULT;
    }

    /**
     * Decode a Base32-encoded string to its binary representation.
     *
     * @param str The Base32-encoded string.
     * @return The binary representation as an array of bytes.
     * @throws DecodingException if the string contains a character outside the alphabet.
     */
    public static byte[] decode(String str) throws DecodingException {
        return getInstance().decodeBytes(str);
    }

    /**
     * Decode a Base32-encoded string to its binary representation.
     *
     * @param str The Base32-encoded string.
     * @return The binary representation as an array of bytes.
     * @throws DecodingException if the string contains a character outside the alphabet.
     */
    protected byte[] decodeBytes(String str) throws DecodingException {
        // Hyphens, spaces and trailing '=' padding are dropped and letters upper-cased, so grouped
        // or lowercase input decodes the same.
        str = str.trim().replaceAll("-", "").replaceAll(" ", "").replaceFirst("[=]*$", "")
                .toUpperCase(Locale.US);
        // Input that is empty after cleanup, including padding only, yields an empty array rather
        // than an error.
        if (str.length() == 0) {
            return new byte[0];
        }
        // The size rounds down: 16 characters × 5 bits = 80 bits = 10 bytes. Trailing bits short
        // of a full byte are discarded.
        byte[] out = new byte[(str.length() * bitsPerChar / 8)];
        char[] chars = str.toCharArray();
        int buffer = 0;
        int next = 0;
        int bitsLeft = 0;
        for (char c : chars) {
            if (!indexMap.containsKey(c)) {
                throw new DecodingException("Illegal character: " + c);
            }
            // Only the low bits of buffer matter; older bits shift out past the top and are
            // already consumed.
            buffer <<= bitsPerChar;
            buffer |= indexMap.get(c) & mask;
            bitsLeft += bitsPerChar;
            if (bitsLeft >= 8) {
                // For example, after two characters bitsLeft is 10, so bits 9..2 form the byte and
                // 2 bits carry over.
                out[next++] = (byte) (buffer >> (bitsLeft - 8));
                bitsLeft -= 8;
            }
        }
        return out;
    }

    /**
     * Prevent cloning.
     *
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Indicates a decoding problem.
     */
    public static class DecodingException extends Exception {
        public DecodingException(String message) {
            super(message);
        }
    }
}
