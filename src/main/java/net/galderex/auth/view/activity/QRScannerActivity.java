/*
 * Hosts the QR scanning screen. After BaseActivity's setup it inflates activity_qr, uses its
 * toolbar as the action bar and places a new QRFragment in the container on first creation only.
 */
package net.galderex.auth.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.galderex.auth.R;
import net.galderex.auth.fragments.QRFragment;
import net.galderex.auth.view.ContextualView;

public class QRScannerActivity extends BaseActivity implements ContextualView {

    public static Intent createIntent(Context context) {
        return new Intent(context, QRScannerActivity.class);
    }

    private void showQrFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the earlier fragment; replacing it would
        // throw away its restored state.
        if (savedInstanceState == null) {
            replaceFragment(R.id.fragmentContainer, QRFragment.newInstance());
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr);
        setSupportActionBar(findViewById(R.id.toolbar));
        showQrFragment(savedInstanceState);
    }

}
