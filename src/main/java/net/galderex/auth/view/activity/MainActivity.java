/*
 * Start screen. The QR button and options menu forward to the injected SupportPresenter, and the
 * MainView callbacks open links, help or the scanner through the inherited navigator. Opening the
 * scanner needs a camera and the CAMERA permission; a missing permission is requested with code
 * 1001 and retried from onRequestPermissionsResult. The screen also subscribes to the account
 * subject and moves to the timer screen once a non-empty account name arrives.
 */
package net.galderex.auth.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.presenter.SupportPresenter;
import net.galderex.auth.utils.PermissionUtils;
import net.galderex.auth.utils.ToastHelper;
import net.galderex.auth.view.MainView;

public class MainActivity extends BaseActivity implements MainView {

    @BindView(R.id.action_qr)
    Button bAction_qr;

    SupportPresenter presenter;
    private Disposable subscription;

    /**
     * Starts at 0, so the first back press always shows the hint instead of exiting.
     */
    private long lastBackPressTime;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Subscriber for the account subject. An empty or null name is ignored; otherwise the timer
     * screen opens and this screen finishes, which takes it off the back stack.
     */
    final void onAccountAdded(String accountName) throws Exception {
        if (!TextUtils.isEmpty(accountName)) {
            navigator.openTimer(this);
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openSupport(String url) {
        navigator.openSupport(this, url);
    }

    @Override
    public void openPrivacyPolicy(String url) {
        navigator.openPrivacyPolicy(this, url);
    }

    @Override
    public void openEula(String url) {
        navigator.openEula(this, url);
    }

    @Override
    public void startScanning() {
        requestCameraPermission();
    }

    @Override
    public void openHelp() {
        navigator.openHelp(this);
    }

    @Override
    public void onBackPressed() {
        // Exit only on a second press within two seconds
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            ToastHelper.getInstance(getContext())
                    .showResource(R.string.back_press_again, Toast.LENGTH_SHORT);
        }
        // Recorded on every press, so the two-second window counts from the previous press.
        // Presses at 0 s and 1.5 s exit, while presses at 0 s and 3 s only show the hint twice.
        lastBackPressTime = System.currentTimeMillis();
    }

    @OnClick
    public void onButtonQR(View view) {
        // Marks the button selected so it stays highlighted until onResume clears it.
        view.setSelected(true);
        presenter.startScanning();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        App.getComponent().inject(this);
        // Injection fills presenter, so attach must follow it.
        presenter.attach(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Binding after setContentView lets ButterKnife find action_qr in the inflated layout.
        ButterKnife.bind(this);

        // The subscription is kept so onDestroy can dispose it, which stops account events from
        // reaching a destroyed screen.
        subscription = accountStorage.getAccountSubject().
                subscribe(this::onAccountAdded);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null)
            subscription.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_support) {
            presenter.showSupport();
        } else if (id == R.id.action_privacy_policy) {
            presenter.showPrivacy();
        } else if (id == R.id.action_eula) {
            presenter.showEula();
        } else if (id == R.id.action_help) {
            presenter.showHelp();
        } else {
            // Handled ids return true; any other id goes to the superclass.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001: {
                // If request is cancelled, this array is empty,
                // else we have either PERMISSION_GRANTED or PERMISSION_DENIED
                if (grantResults.length > 0) {
                    // A single denied entry marks the whole request as denied.
                    boolean permission = true;
                    for (int granted : grantResults) {
                        if (granted != PackageManager.PERMISSION_GRANTED)
                            permission = false;
                    }
                    // Running the check again now finds CAMERA granted, so
                    // requestMissingPermissions returns true and the scanner opens.
                    if (permission) {
                        // If user granted response, try to open the scanner again
                        requestCameraPermission();
                    } else {
                        // Here a denial is handled by navigator.showNoCameraPermission, while
                        // ManualEnterCodeActivity only shows a toast.
                        navigator.showNoCameraPermission(this);
                    }
                }
                break;
            }
        }
    }

    public void requestCameraPermission() {
        // Without a camera feature, nothing happens. With one, the scanner opens only when CAMERA
        // is already granted; otherwise a request with code 1001 is made, and the result handler
        // above calls this method again.
        if (PermissionUtils.hasCameraFeature(this) &&
                PermissionUtils.requestMissingPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1001)) {
            navigator.openQrScanner(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Disable button highlighting
        bAction_qr.setSelected(false);
    }
}
