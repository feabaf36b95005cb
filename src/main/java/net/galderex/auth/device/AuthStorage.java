/*
 * Keeps the authentication secret, a clock correction and the realm in the private PrefsFile
 * shared preferences, and caches each in a field when it is set. Each value has its own static
 * lock, so access is serialized across all instances while the three values don't block each
 * other. From JELLY_BEAN_MR2 on, the secret goes through KeyStoreHelper under a fixed alias: it is
 * encrypted before storage and decrypted on read. Writes use commit(), which finishes the disk
 * write before the cached field changes.
 */
package net.galderex.auth.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import net.galderex.auth.exception.InvalidKeyException;
import net.galderex.auth.crypto.KeyStoreHelper;

public class AuthStorage {
    public static String DEFAULT_REALM = "ru";
    /**
     * These locks are static and shared by every instance, whereas the cached fields below belong
     * to each instance.
     */
    private static Object secretLock = new Object();
    private static Object timeLock = new Object();
    private static Object realmLock = new Object();

    private String secret;
    private long timeCorrection;
    /**
     * Tells a correction of 0 set in this instance apart from no correction set. When none has
     * been set, getTimeCorrection reads the preferences instead.
     */
    private boolean hasTimeCorrection;
    private String realm;

    /**
     * Only setSecret fills the cache, so a secret read here is decrypted again on every call. On
     * the keystore path a missing or empty stored secret throws InvalidKeyException; on older
     * platforms it returns null.
     */
    public String getSecret(Context context) throws InvalidKeyException {
        String secret = null;
        synchronized (secretLock) {
            if (this.secret != null) return this.secret;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                KeyStoreHelper helper = new KeyStoreHelper(context, "wg_alias");

                if (!helper.hasKey()) {
                    helper.createKey();
                }

                secret = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("secret", null);
                if (TextUtils.isEmpty(secret)) throw new InvalidKeyException();

                secret = helper.decrypt(secret);
            } else {
                secret = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("secret", null);
            }

            return secret;
        }
    }

    public void setSecret(Context context, String secret) {
        synchronized (secretLock) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                KeyStoreHelper helper = new KeyStoreHelper(context, "wg_alias");
                if (!helper.hasKey()) {
                    helper.createKey();
                }

                String encrypt = helper.encrypt(secret);

                context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putString("secret", encrypt)
                        .commit();
            } else {
                context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putString("secret", secret)
                        .commit();
            }

            this.secret = secret;
        }
    }

    /**
     * The value is in milliseconds, in whole minutes as GetRealmAndNetworkTime computes it.
     */
    public void setTimeCorrection(Context context, long timeCorrection) {
        synchronized (timeLock) {
            context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putLong("time_correction", timeCorrection)
                    .commit();
            this.timeCorrection = timeCorrection;
            this.hasTimeCorrection = true;
        }
    }

    public long getTimeCorrection(Context context) {
        synchronized (timeLock) {
            if (this.hasTimeCorrection)
                return this.timeCorrection;
            return context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getLong("time_correction", 0);
        }
    }

    public void setRealm(Context context, String realm) {
        synchronized (realmLock) {
            context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putString("realm", realm)
                    .commit();
            this.realm = realm;
        }
    }

    public String getRealm(Context context) {
        synchronized (realmLock) {
            if (this.realm != null)
                return this.realm;

            // A missing or empty stored realm becomes DEFAULT_REALM, and the result is not cached.
            String realm = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("realm", DEFAULT_REALM);
            if (TextUtils.isEmpty(realm)) {
                realm = DEFAULT_REALM;
            }

            return realm;
        }
    }

}
