/*
 * Shows a splash layout, then after a one-second delay on a Timer thread tries to build a
 * TotpGenerator with arguments 30 and 6. Success opens the timer screen. InvalidKeyException opens
 * setup, and KeyGenerationException clears the stored secret before opening setup. Each of the
 * three outcomes finishes the splash.
 */
package net.galderex.auth.view.activity;

import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.crypto.TotpGenerator;
import net.galderex.auth.exception.InvalidKeyException;
import net.galderex.auth.exception.KeyGenerationException;

public class SplashActivity extends BaseActivity {

    AuthStorage storage;

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Called again here so that storage, which is declared only in this subclass, is filled.
        App.getComponent().inject(this);

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The generator is built only to test the stored key; the result is discarded.
                    TotpGenerator.create(SplashActivity.this, 30, 6);
                    navigator.openTimer(SplashActivity.this);
                } catch (InvalidKeyException e) {
                    navigator.openSetup(SplashActivity.this);
                } catch (KeyGenerationException e) {
                    storage.setSecret(SplashActivity.this, null);
                    navigator.openSetup(SplashActivity.this);
                }
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash screen that is gone opens nothing, and the timer's thread ends.
        timer.cancel();
    }

}
