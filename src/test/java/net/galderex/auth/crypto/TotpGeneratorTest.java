/*
 * Checks TotpGenerator.create against known HMAC-SHA1 codes. It sets the stored clock correction
 * so that the corrected time falls at a chosen point of a 30-second period, then reads the
 * six-digit code, the seconds left and the period. It also checks that grouped lower-case keys
 * decode alike, and which exceptions a null key and a non-Base32 key raise.
 */
package net.galderex.auth.crypto;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.exception.InvalidKeyException;
import net.galderex.auth.exception.KeyGenerationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The code rules, against the HMAC-SHA1 vectors of RFC 4226 and RFC 6238 for the secret
 * "12345678901234567890".
 */
@RunWith(RobolectricTestRunner.class)
public class TotpGeneratorTest {
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The code with the stored clock correction set so that the corrected time is 15 s into the
     * given period.
     */
    private TotpGenerator.TotpCode codeIn(long counter, String secret) throws Exception {
        // The correction is now minus the target time, so the corrected time is (counter × 30 +
        // 15) s. For example, counter 1 gives 45 s, which is period 1, 15 s in.
        new AuthStorage().setTimeCorrection(app, System.currentTimeMillis() - (counter * 30 + 15) * 1000);
        return TotpGenerator.create(app, secret, 30, 6);
    }

    @Test
    public void codeOfCorrectedTimesPeriod() throws Exception {
        assertEquals("755224", codeIn(0, SECRET).getCode());
        assertEquals("287082", codeIn(1, SECRET).getCode());
        assertEquals("359152", codeIn(2, SECRET).getCode());
        assertEquals("338314", codeIn(4, SECRET).getCode());
        // Grouped or lower-case keys decode the same
        assertEquals("287082", codeIn(1, "gezd gnbv-gy3t qojq gezd gnbv gy3t qojq").getCode());
    }

    @Test
    public void leadingZerosAreKept() throws Exception {
        // 1111111109 / 30 = 37037036 and 1234567890 / 30 = 41152263. The six-digit codes of these
        // periods start with 0 and with 00, and they must stay six characters long.
        assertEquals("081804", codeIn(1111111109 / 30, SECRET).getCode());
        assertEquals("005924", codeIn(1234567890 / 30, SECRET).getCode());
    }

    @Test
    public void secondsAreCountedFromPeriodStart() throws Exception {
        TotpGenerator.TotpCode code = codeIn(1, SECRET);
        // 15 s into a 30 s period leaves 30 − 15 = 15 s.
        assertEquals(15, code.getRemainingSeconds());
        assertEquals(30, code.getPeriod());
    }

    @Test(expected = InvalidKeyException.class)
    public void noSecretIsNoKey() throws Exception {
        TotpGenerator.create(app, null, 30, 6);
    }

    @Test(expected = KeyGenerationException.class)
    public void symbolOutsideBase32MakesNoCode() throws Exception {
        // 1 is outside Base32, so decoding fails and no code is made.
        TotpGenerator.create(app, SECRET.replace('Q', '1'), 30, 6);
    }
}
