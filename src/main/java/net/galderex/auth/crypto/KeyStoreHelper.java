/*
 * Wraps an RSA key pair stored in the Android key store under one alias, so strings can be
 * encrypted to Base64 text and decrypted back. The constructor loads the store and caches its
 * aliases. createKey has to run before encrypt or decrypt can succeed, because both fetch the
 * private-key entry for the alias and cast it; with no entry they show a Toast and return null.
 * createKey generates the pair only when the alias is absent, picking the key spec by API level,
 * and then refreshes the cached aliases; hasKey lets callers check first.
 */
package net.galderex.auth.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {
    /**
     * Provider name used both to open the store and to create the KeyPairGenerator, so generated
     * keys land in the same store that encrypt and decrypt read.
     */
    final String provider = "AndroidKeyStore";
    private final Context context;
    private final String alias;
    /**
     * Stays null if loading failed in the constructor; hasKey checks for that, while encrypt and
     * decrypt then end in their catch blocks.
     */
    private KeyStore keyStore;
    /**
     * Snapshot of the store's aliases, rebuilt by loadAliases in the constructor and at the end of
     * createKey.
     */
    private ArrayList<Object> aliases;
    private String tag = KeyStoreHelper.class.getSimpleName();

    public KeyStoreHelper(Context context, String keyName) {

        this.context = context;
        this.alias = keyName;
        try {
            // The Android key store takes no stream or password, so load(null) is the required
            // step before any lookup.
            this.keyStore = KeyStore.getInstance(provider);
            keyStore.load(null);
            loadAliases();
        } catch (Exception e) {

        }

    }

    /**
     * Starts a new list on every call, so repeated refreshes never pile up duplicates; if
     * enumeration fails partway, the list keeps what was read before the failure.
     */
    private void loadAliases() {
        aliases = new ArrayList<>();
        try {
            Enumeration<String> e = keyStore.aliases();
            while (e.hasMoreElements()) {
                aliases.add(e.nextElement());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the ciphertext as Base64 with the DEFAULT flag, which decrypt also uses to decode;
     * returns null for null or empty input and after any failure.
     */
    public String encrypt(String input) {
        try {
            // The entry is fetched before the empty-input check, so with no key for the alias even
            // an empty input ends in the catch block and a Toast.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore
                    .getEntry(alias, null);
            RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();

            // Encrypt the text
            if (TextUtils.isEmpty(input)) {
                return null;
            }

            // PKCS#1 v1.5 padding limits one input to key size in bytes minus 11. With the 2048-bit
            // key that createKey makes on API 23+, that is 256 − 11 = 245 UTF-8 bytes.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Closing the CipherOutputStream runs the final cipher step, which is when RSA emits
            // its output; reading outputStream before close would give no ciphertext.
            CipherOutputStream cipherOutputStream = new CipherOutputStream(
                    outputStream, cipher);
            cipherOutputStream.write(input.getBytes("UTF-8"));
            cipherOutputStream.close();

            // With a 2048-bit key one block is 256 bytes, which Base64 turns into 344 characters
            // plus line breaks.
            byte[] vals = outputStream.toByteArray();
            return Base64.encodeToString(vals, Base64.DEFAULT);

        } catch (Exception e) {
            Toast.makeText(context, "Exception " + e.getMessage() + " occured",
                    Toast.LENGTH_LONG).show();

        }
        return null;
    }

    /**
     * True only when the store loaded and holds the alias; a KeyStoreException is printed and
     * counts as false.
     */
    public boolean hasKey() {
        try {
            return (keyStore != null) && keyStore.containsAlias(alias);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reverses encrypt: Base64-decodes, decrypts with the private key and rebuilds the UTF-8
     * string; a missing key or malformed input gives a Toast and null.
     */
    public String decrypt(String encrypted) {
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore
                    .getEntry(alias, null);
            PrivateKey privateKey = privateKeyEntry.getPrivateKey();

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(encrypted, Base64.DEFAULT)), cipher);
            // The plaintext length isn't known in advance, so bytes are collected one by one into
            // a list and then copied into an array for the String constructor.
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }

            return new String(bytes, 0, bytes.length, "UTF-8");

        } catch (Exception e) {
            Toast.makeText(context, "Exception " + e.getMessage() + " occured",
                    Toast.LENGTH_LONG).show();

        }
        return null;
    }

    /**
     * Generates only when the alias is absent, so a second call keeps the existing pair and text
     * encrypted with it stays decryptable.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void createKey() {

        try {
            if (!keyStore.containsAlias(alias)) {

                KeyPairGenerator generator;

                // On API 23+ the spec sets a 2048-bit key with PKCS#1 padding and both purposes,
                // matching the RSA/ECB/PKCS1Padding transformation used in encrypt and decrypt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, provider);

                    KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                            alias,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setKeySize(2048)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setRandomizedEncryptionRequired(true)
                            .build();

                    generator.initialize(spec);
                } else {
                    // The older KeyPairGeneratorSpec needs a self-signed certificate subject,
                    // serial and validity window; here it runs from now for 25 years, and no key
                    // size is set.
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    end.add(Calendar.YEAR, 25);
                    generator = KeyPairGenerator.getInstance("RSA", provider);

                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(this.context)
                            .setAlias(alias)
                            .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();

                    generator.initialize(spec);
                }

                // The returned pair isn't kept; the key store persists it under the alias, which
                // is how encrypt and decrypt find it later.
                generator.generateKeyPair();

            }
        } catch (Exception e) {

        }

        // Runs whether generation happened, was skipped or failed, so the cached aliases are
        // refreshed in every case.
        loadAliases();
    }
}
