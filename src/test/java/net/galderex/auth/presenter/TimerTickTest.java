/*
 * Checks that a timer tick on a presenter that has been detached from its screen computes no code.
 * It also checks that the runnables for expiry, refresh, unavailable time and the next tick can
 * run with a code set and no screen to update.
 */
package net.galderex.auth.presenter;

import static org.junit.Assert.assertNull;

import android.content.Context;

import net.galderex.auth.Device;
import net.galderex.auth.crypto.TotpGenerator;
import net.galderex.auth.device.AuthStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The code screen's timer tick once the screen has detached from its presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerTickTest {
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void detachedScreenGetsNoTickNorPostedUpdate() throws Exception {
        Device.newProcess(app);
        new AuthStorage().setSecret(app, SECRET);
        TimerPresenter presenter = new TimerPresenter();
        presenter.detach();
        TimerTick tick = new TimerTick(presenter);
        tick.run();
        // No code is made once the presenter is detached; the runnables below run with a code set
        // by hand.
        assertNull(presenter.currentCode);

        presenter.currentCode = TotpGenerator.create(app, SECRET, 30, 6);
        CodeExpiredRunnable.create(tick).run();
        CodeRefreshedRunnable.create(tick).run();
        TimeUnavailableRunnable.create(tick).run();
        TimerTickRunnable.create(tick).run();
    }
}
