/*
 * Shared base for the app's activities. onCreate injects the navigator and accountStorage fields
 * through the app component and sets a fixed action bar title. setContentView then wires an
 * optional back button and title view if the inflated layout has them. Back presses launch the
 * parent activity declared for this activity, if there is one, before the normal finish.
 * Subclasses call setContentView after super.onCreate, and use replaceFragment to swap a fragment
 * into a container.
 */
package net.galderex.auth.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.repository.CodeGenerator;

public class BaseActivity extends AppCompatActivity {

    CodeGenerator navigator;

    RealmHolder accountStorage;

    private void onBackButtonClicked(View v) {
        onBackPressed();
    }

    protected void replaceFragment(int container, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // If no parent is declared the intent is null and only the default handling runs.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null) {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upIntent);
        }
        // Both steps run when a parent exists: CLEAR_TOP reuses an existing parent instance and
        // clears the activities above it, then the default handling finishes this activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getComponent().inject(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("gddfgdfgd");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Layouts without these ids are left as they are, so the base class works for any screen.
        if (findViewById(R.id.action_back) != null) {
            findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackButtonClicked(v);
                }
            });
        }
        if (findViewById(R.id.title) != null) {
            ((TextView) findViewById(R.id.title)).setText(getTitle());
        }
    }
}
