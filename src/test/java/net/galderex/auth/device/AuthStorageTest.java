/*
 * Checks AuthStorage's secret round trip. The value written under secret in PrefsFile is longer
 * than the Base32 secret and does not contain it, and reading it back gives the secret. An RSA key
 * of 2048 bits exists under the wg_alias entry of the AndroidKeyStore provider. An empty stored
 * value must raise InvalidKeyException.
 */
package net.galderex.auth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.KeyStore;
import java.security.interfaces.RSAPublicKey;

import net.galderex.auth.Device;
import net.galderex.auth.exception.InvalidKeyException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The secret is kept encrypted with the device key store.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthStorageTest {
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Installs the key store providers that the encryption needs, and resets ToastHelper.
        Device.newProcess(app);
        prefs = app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
    }

    @Test
    public void secretIsStoredEncryptedAndReadBack() throws Exception {
        new AuthStorage().setSecret(app, SECRET);
        String stored = prefs.getString("secret", "");
        assertTrue(stored.length() > SECRET.length());
        assertFalse(stored.contains(SECRET));
        assertEquals(SECRET, new AuthStorage().getSecret(app));
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore type is loaded with null, since it takes no stream.
        keyStore.load(null);
        KeyStore.PrivateKeyEntry key = (KeyStore.PrivateKeyEntry) keyStore.getEntry("wg_alias", null);
        assertEquals(2048, ((RSAPublicKey) key.getCertificate().getPublicKey()).getModulus().bitLength());
    }

    @Test(expected = InvalidKeyException.class)
    public void emptyStoredValueIsNoKey() throws Exception {
        // commit writes at once, so the read below sees the empty value.
        prefs.edit().putString("secret", "").commit();
        new AuthStorage().getSecret(app);
    }
}
