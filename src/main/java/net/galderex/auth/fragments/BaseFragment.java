/*
 * Injects a code generator and a data holder into each fragment during onCreate through the
 * application component, so subclasses can use both from onCreate onward; the resume and pause
 * overrides only forward to the superclass.
 */
package net.galderex.auth.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.galderex.auth.App;
import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.repository.CodeGenerator;

public class BaseFragment extends Fragment {

    CodeGenerator codeGenerator;
    RealmHolder repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
