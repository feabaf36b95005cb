/*
 * Produces time-based one-time codes: the current time, shifted by a stored correction, becomes a
 * period counter, which is HMAC-SHA1'd with the Base32-decoded secret and truncated to a fixed
 * number of decimal digits. The create overloads take the secret from AuthStorage or from the
 * caller and reject null with InvalidKeyException, while decoding or MAC failures surface as
 * KeyGenerationException. Each code comes wrapped in a TotpCode that records the start of its time
 * window.
 */
package net.galderex.auth.crypto;

import android.content.Context;

import java.math.BigInteger;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.exception.InvalidKeyException;
import net.galderex.auth.exception.KeyGenerationException;

public class TotpGenerator {
    private static String computeOtp(String secretKey, long time, int period, int codeDigits)
            throws KeyGenerationException {
        String code;
        byte[] secret, text;

        // Counter is whole periods since the epoch; e.g. 59000 ms with period 30 gives
        // 59000/1000/30 = 1, padded below to "0000000000000001", i.e. 8 big-endian bytes.
        String hexTime = Long.toHexString(time / 1000 / period).toUpperCase();

        while (hexTime.length() < 16) {
            hexTime = "0" + hexTime;
        }

        text = hexToBytes(hexTime);
        try {
            secret = Base32.decode(secretKey);
        } catch (Base32.DecodingException e) {
            e.printStackTrace();
            throw new KeyGenerationException();
        }

        byte[] hash;
        try {
            hash = hmacSha1(secret, text);
        } catch(Exception e) {
            e.printStackTrace();
            throw new KeyGenerationException();
        }

        // Dynamic truncation: the low 4 bits of the last byte pick an offset of 0 to 15, and four
        // bytes from there form a 31-bit value with the top bit masked so it is never negative; a
        // 20-byte SHA-1 hash keeps offset+3 within range.
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) |
                ((hash[offset + 1] & 0xff) << 16) |
                ((hash[offset + 2] & 0xff) << 8) |
                (hash[offset + 3] & 0xff);

        // Keeps the last codeDigits decimal digits, e.g. 1284755224 with 6 digits gives 755224;
        // shorter results such as 42 are zero-padded below to "000042".
        int otp = binary % (int) Math.pow(10, codeDigits);

        code = Integer.toString(otp);
        while (code.length() < codeDigits) {
            code = "0" + code;
        }

        return code;
    }

    /**
     * The "10" prefix makes the leading byte nonzero so BigInteger keeps the zero bytes that
     * follow; for "0000000000000001" toByteArray gives 9 bytes 0x10,0,…,1 and the last 8 are
     * returned.
     */
    private static byte[] hexToBytes(String hex) {
        BigInteger bi;
        bi = new BigInteger("10" + hex, 16);
        byte[] array = bi.toByteArray();
        byte[] ret = new byte[array.length - 1];
        for (int i = 0; i < ret.length; i++)
            ret[i] = array[i + 1];

        return ret;
    }

    private static byte[] hmacSha1(byte[] keyBytes, byte[] text)
            throws Exception {
        Mac hmac;
        hmac = Mac.getInstance("HmacSHA1");
        SecretKeySpec macKey = new SecretKeySpec(keyBytes, "RAW");
        hmac.init(macKey);
        return hmac.doFinal(text);
    }

    public static TotpCode create(Context context, int period, int digits)
            throws InvalidKeyException, KeyGenerationException {

        String secret = new AuthStorage().getSecret(context);
        if (secret == null)
            throw new InvalidKeyException();
        TotpGenerator gen = new TotpGenerator();
        return gen.generateCode(context, secret, period, digits);
    }

    public static TotpCode create(Context context, String secret, int period, int digits)
            throws InvalidKeyException, KeyGenerationException {

        if (secret == null)
            throw new InvalidKeyException();
        TotpGenerator gen = new TotpGenerator();
        return gen.generateCode(context, secret, period, digits);
    }

    /**
     * Both code generation and TotpCode subtract the same stored correction from the millisecond
     * clock, so they agree on one shifted time.
     */
    private static long correctTime(Context context, long time) {

        return time - new AuthStorage().getTimeCorrection(context);

    }

    private TotpCode generateCode(Context context, String secret, int period, int digits)
            throws KeyGenerationException {
        // The corrected time is read once and used for both the counter and the TotpCode window,
        // so the code and its window match.
        long time = correctTime(context, (new Date()).getTime());
        String otp = computeOtp(secret, time, period, digits);
        return new TotpCode(context, time, otp, period);
    }

    public static class TotpCode {
        private long startTime;
        private String code;
        private int period;
        private Context context;

        public TotpCode(Context context, long startTime, String code, int period) {
            this.context = context;
            // Rounds down to the start of the period window, e.g. 59000 ms with period 30 becomes
            // 30000 ms.
            this.startTime = (startTime / 1000 / period) * period * 1000;
            this.code = code;
            this.period = period;
        }

        /**
         * Gives whole seconds elapsed since the window start on the corrected clock, e.g.
         * corrected now 77000 ms with startTime 60000 ms returns 17.
         */
        public long getRemainingSeconds() {

            long time = TotpGenerator.correctTime(context, (new Date()).getTime());

            return (time - startTime) / 1000;
        }

        public String getCode() {
            return code;
        }

        public int getPeriod() {
            return period;
        }
    }
}
