package net.galderex.auth.presenter;

import android.support.v7.app.AppCompatActivity;

import java.util.TimerTask;

import net.galderex.auth.crypto.TotpGenerator;
import net.galderex.auth.exception.InvalidKeyException;
import net.galderex.auth.exception.KeyGenerationException;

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
        if (presenter.currentCode != null) {
            presenter.view.showTimer(presenter.currentCode);
        }
    }

    final void onCodeRefreshed() {
        if (presenter.currentCode != null) {
            presenter.view.showCode(presenter.currentCode);
        }
    }

    /**
     * A missing time or a missing realm shows the same progress state.
     */
    final void onTimeUnavailable() {
        presenter.view.showProgress();
    }

    final void onRealmUnavailable() {
        presenter.view.showProgress();
    }

    @Override
    public void run() {
        // A new code is built when none exists or a full period remains. For example, with a
        // period of 30, a remaining value of 30 counts as a new window.
        if (presenter.currentCode == null || presenter.currentCode.getRemainingSeconds() >= presenter.currentCode.getPeriod()) {
            try {
                // Uses 30-second periods and 6 digits, the same values as manual setup.
                presenter.currentCode = TotpGenerator.create(presenter.view.getContext(), 30, 6);
            } catch (InvalidKeyException e) {
                // An invalid key shows progress, and currentCode keeps its previous value.
                if (presenter.view != null) {
                    ((AppCompatActivity)presenter.view.getContext()).runOnUiThread(TimerTickRunnable.create(this));
                }
                return;
            } catch (KeyGenerationException e) {
                // On a key generation failure the stored secret is cleared before progress is
                // shown.
                presenter.storage.setSecret(presenter.view.getContext(), null);
                if (presenter.view != null) {
                    ((AppCompatActivity)presenter.view.getContext()).runOnUiThread(TimeUnavailableRunnable.create(this));
                }
                return;
            }
            // A freshly built code posts one extra UI update ahead of the per-tick one.
            if (presenter.view != null) {
                ((AppCompatActivity)presenter.view.getContext()).runOnUiThread(CodeRefreshedRunnable.create(this));
            }
        }
        // Runs on every tick, about every 500 ms.
        if (presenter.view != null) {
            ((AppCompatActivity)presenter.view.getContext()).runOnUiThread(CodeExpiredRunnable.create(this));
        }
    }

}
