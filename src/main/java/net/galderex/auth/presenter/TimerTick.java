package net.galderex.auth.presenter;

import android.support.v7.app.AppCompatActivity;

import java.util.TimerTask;

import net.galderex.auth.crypto.TotpGenerator;
import net.galderex.auth.exception.InvalidKeyException;
import net.galderex.auth.exception.KeyGenerationException;
import net.galderex.auth.view.AuthView;

/**
 * Runs on the Timer thread, never on the UI thread. Every view update is posted with
 * runOnUiThread, which requires the view's context to be an AppCompatActivity.
 */
class TimerTick extends TimerTask {

    final TimerPresenter presenter;

    TimerTick(TimerPresenter p) {
        presenter = p;
    }

    /**
     * These callbacks run on the UI thread through the posted runnables.
     */
    final void onCodeExpired() {
        if (presenter.view != null && presenter.currentCode != null) {
            presenter.view.showTimer(presenter.currentCode);
        }
    }

    final void onCodeRefreshed() {
        if (presenter.view != null && presenter.currentCode != null) {
            presenter.view.showCode(presenter.currentCode);
        }
    }

    /**
     * A secret that is cleared or missing opens setup the same way.
     */
    final void onTimeUnavailable() {
        if (presenter.view != null) {
            presenter.view.openSetup();
        }
    }

    final void onRealmUnavailable() {
        if (presenter.view != null) {
            presenter.view.openSetup();
        }
    }

    @Override
    public void run() {
        // The UI thread may detach the view and clear the code at any time, so each is read once.
        final AuthView view = presenter.view;
        final TotpGenerator.TotpCode code = presenter.currentCode;
        // A new code is built when none exists or a full period remains. For example, with a
        // period of 30, a remaining value of 30 counts as a new window. A detached view builds none.
        if (view != null && (code == null || code.getRemainingSeconds() >= code.getPeriod())) {
            try {
                // Uses 30-second periods and 6 digits, the same values as manual setup.
                presenter.currentCode = TotpGenerator.create(view.getContext(), 30, 6);
            } catch (InvalidKeyException e) {
                // An invalid key opens setup, and currentCode keeps its previous value.
                ((AppCompatActivity)view.getContext()).runOnUiThread(TimerTickRunnable.create(this));
                return;
            } catch (KeyGenerationException e) {
                // On a key generation failure the stored secret is cleared before setup is
                // opened.
                presenter.storage.setSecret(view.getContext(), null);
                ((AppCompatActivity)view.getContext()).runOnUiThread(TimeUnavailableRunnable.create(this));
                return;
            }
            // A freshly built code posts one extra UI update ahead of the per-tick one.
            ((AppCompatActivity)view.getContext()).runOnUiThread(CodeRefreshedRunnable.create(this));
        }
        // Runs on every tick, about every 500 ms.
        if (view != null) {
            ((AppCompatActivity)view.getContext()).runOnUiThread(CodeExpiredRunnable.create(this));
        }
    }

}
