/*
 * Shows a QR camera scanner and routes its results and menu actions through a presenter, turning
 * them into navigation via the code generator. onCreate injects dependencies and attaches the
 * fragment as the presenter's view, and onCreateView binds views and hands the scanner to the
 * presenter; both must run before onResume starts the camera. A scanned secret goes into the
 * repository's account subject before the screen closes, and onPause stops the camera in both the
 * view and the presenter.
 */
package net.galderex.auth.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.presenter.QRPresenter;
import net.galderex.auth.view.SetupView;

public class QRFragment extends BaseFragment implements SetupView {


    @BindView(R.id.qrscanner)
    QRCodeReaderView mydecoderview;

    QRPresenter presenter;

    /**
     * Attaches an empty argument bundle; onCreate checks getArguments but reads nothing from it.
     */
    public static QRFragment newInstance() {

        QRFragment f = new QRFragment();

        Bundle args = new Bundle();
        f.setArguments(args);
        return f;

    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void openHelp() {
        codeGenerator.openHelp(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_qr, container, false);
        ButterKnife.bind(this, view);
        // ButterKnife.bind must come first, or mydecoderview would still be null when handed to
        // the presenter.
        presenter.attachReader(mydecoderview);
        mydecoderview.setOverScannerView(view.findViewById(R.id.overscanner));

        return view;

    }

    /**
     * Called only because onCreate sets setHasOptionsMenu(true); the inflated items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
    }

    /**
     * Each known menu id goes to the presenter and is reported handled; any other id falls through
     * to the superclass.
     */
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
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void addAccount(String secret) {
        // Pushes the secret to the repository subject, then leaves this screen.
        repository.getAccountSubject().onNext(secret);
        getActivity().onBackPressed();
    }

    @Override
    public void openSupport(String url) {
        codeGenerator.openSupport(getContext(), url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The base class's injection fills only the inherited fields, so this QRFragment-specific
        // injection is what supplies presenter, which the next line needs.
        App.getComponent().inject(this);
        presenter.attach(this);
        if (getArguments() != null) {
        }
    }

    @Override
    public void openPrivacyPolicy(String url) {
        codeGenerator.openPrivacyPolicy(getContext(), url);
    }

    @Override
    public void openEula(String url) {
        codeGenerator.openEula(getContext(), url);
    }

    /**
     * With no id given, the generated binding attaches this to the fragment's root view, so a tap
     * anywhere on it opens manual entry and finishes the host activity.
     */
    @OnClick
    public void enterManually() {
        codeGenerator.openManualEntry(getContext());
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera starts here and stops in onPause, so it is released whenever the fragment
        // leaves the foreground, with the scanner view and presenter toggled together.
        mydecoderview.startCamera();
        presenter.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mydecoderview.stopCamera();
        presenter.stopCamera();
    }

}
