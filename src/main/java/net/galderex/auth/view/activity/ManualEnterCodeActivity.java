/*
 * Manual key entry. The injected ManualCodePresenter validates the field on each edit, with spaces
 * removed, and the screen exposes setAddEnabled and showCodeError for its results. Pressing Add or
 * the keyboard's Done checks for a full 32-symbol Base32 key and passes it to presenter.saveCode.
 * addAccount publishes a secret on the shared account subject and leaves the screen. The scan
 * button runs the CAMERA permission flow with request code 1001 and finishes this screen once the
 * scanner opens.
 */
package net.galderex.auth.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.presenter.ManualCodePresenter;
import net.galderex.auth.utils.Base32Validator;
import net.galderex.auth.utils.EditTextFormat;
import net.galderex.auth.utils.PermissionUtils;
import net.galderex.auth.utils.ToastHelper;
import net.galderex.auth.utils.UiUtils;
import net.galderex.auth.view.ManualCodeView;

public class ManualEnterCodeActivity extends BaseActivity implements ManualCodeView {

    @BindView(R.id.bAddAccount)
    Button bAddAccount;

    @BindView(R.id.etCodeManually)
    EditTextFormat etCodeManually;

    @BindView(R.id.vEnterCodeBlock)
    View vEnterCodeBlock;

    @BindView(R.id.tvCodeError)
    TextView tvCodeError;

    ManualCodePresenter presenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, ManualEnterCodeActivity.class);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void addAccount(String secret) {
        // Publishing on the account subject lets any subscriber, such as the start screen, react
        // to the new account; onBackPressed then closes this screen.
        accountStorage.getAccountSubject().onNext(secret);
        onBackPressed();
    }

    @Override
    public void showCodeError(int error) {
        // Positive values are string resource ids, shown under the field with an error background.
        // Zero or below hides the message, keeping its space with INVISIBLE, and restores the
        // normal background.
        if (error > 0) {
            tvCodeError.setText(error);
            tvCodeError.setVisibility(View.VISIBLE);
            vEnterCodeBlock.setBackgroundResource(R.drawable.field_error);
        } else {
            tvCodeError.setText("");
            tvCodeError.setVisibility(View.INVISIBLE);
            vEnterCodeBlock.setBackgroundResource(R.drawable.field_normal);
        }
    }

    @Override
    public void setAddEnabled(boolean enabled) {
        bAddAccount.setEnabled(enabled);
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
    public void openHelp() {
        navigator.openHelp(this);
    }

    @OnClick
    public void onScanCode() {
        requestCameraPermission();
    }

    @OnClick
    public void onAddAccount() {
        UiUtils.hideKeyboard(this);
        // getTextFormat drops the grouping spaces: eight groups of four, shown as 39 characters,
        // become 32 after stripping and pass. With 31 symbols, or any character outside A-Z and
        // 2-7, the wrong-key error shows instead.
        if (Base32Validator.isFullKey(etCodeManually.getTextFormat())) {
            presenter.saveCode(etCodeManually.getTextFormat());
        } else {
            showCodeError(R.string.manual_setup_screen_wrong_key_txt);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_enter);

        App.getComponent().inject(this);
        // presenter is filled by injection, so attaching has to come after it.
        presenter.attach(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Binding follows setContentView so the annotated fields resolve in activity_manual_enter.
        ButterKnife.bind(this);

        etCodeManually.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher runs alongside the field's own formatting watcher; stripping spaces
                // here hands the presenter the bare key.
                presenter.validateCode(editable.toString().replaceAll(" ", ""));
            }
        });

        etCodeManually.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The Done key shows because EditTextFormat clears IME_FLAG_NO_ENTER_ACTION, and
                // it triggers the same check as the Add button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onAddAccount();
                }
                // Returning false leaves the event unconsumed, so the default handling for the
                // action still runs.
                return false;
            }
        });

        // Validating the empty field once at start puts the button and error state into whatever
        // the presenter sets for no input.
        presenter.validateCode("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The four menu actions match the start screen's and are forwarded to the presenter; other
        // ids go to the superclass.
        if (id == R.id.action_support) {
            presenter.showSupport();
        } else if (id == R.id.action_privacy_policy) {
            presenter.showPrivacy();
        } else if (id == R.id.action_eula) {
            presenter.showEula();
        } else if (id == R.id.action_help) {
            presenter.showHelp();
        } else {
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
                    if (permission) {
                        // If user granted response, try to open the scanner again
                        requestCameraPermission();
                    } else {
                        // ToastHelper suppresses the same text within 2.5 seconds, so repeated
                        // denials do not stack toasts.
                        ToastHelper.getInstance(getContext())
                                .show(getString(R.string.toast_no_camera_permission), Toast.LENGTH_SHORT);

                    }
                }
                break;
            }
        }
    }

    public void requestCameraPermission() {
        // When CAMERA is already granted, the scanner opens and this screen finishes. Otherwise
        // the request with code 1001 is made, and onRequestPermissionsResult calls this method
        // again after a grant.
        if (PermissionUtils.requestMissingPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                1001)) {
            navigator.openQrScanner(this);
            finish();
        }
    }
}
