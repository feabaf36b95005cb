/*
 * Starts crash reporting, builds the dependency component and keeps it in a static field, then
 * starts a network time sync. Presenters and other classes reach the component through
 * getComponent, so nothing may ask for it before onCreate has assigned it.
 */
package net.galderex.auth;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import net.galderex.auth.data.GetRealm;
import net.galderex.auth.data.GetRealmAndNetworkTime;
import net.galderex.auth.fragments.BaseFragment;
import net.galderex.auth.fragments.QRFragment;
import net.galderex.auth.presenter.HelpPresenter;
import net.galderex.auth.presenter.ManualCodePresenter;
import net.galderex.auth.presenter.QRPresenter;
import net.galderex.auth.presenter.SupportPresenter;
import net.galderex.auth.presenter.TimerPresenter;
import net.galderex.auth.view.activity.BaseActivity;
import net.galderex.auth.view.activity.HelpActivity;
import net.galderex.auth.view.activity.MainActivity;
import net.galderex.auth.view.activity.ManualEnterCodeActivity;
import net.galderex.auth.view.activity.SplashActivity;
import net.galderex.auth.view.activity.TimerActivity;

public class App extends Application {

    /**
     * Each overload fills the injected fields of one target type, and the static type at the call
     * site picks which overload runs.
     */
    public interface AppComponent {
        void inject(BaseActivity target);
        void inject(SupportPresenter target);
        void inject(ManualCodePresenter target);
        void inject(QRPresenter target);
        void inject(TimerPresenter target);

        void inject(GetRealm target);
        void inject(GetRealmAndNetworkTime target);
        void inject(QRFragment target);
        void inject(BaseFragment target);
        void inject(HelpActivity target);
        void inject(MainActivity target);
        void inject(ManualEnterCodeActivity target);
        void inject(SplashActivity target);
        void inject(TimerActivity target);
        void inject(HelpPresenter target);
    }

    private static AppComponent component;

    /**
     * Protected, so a subclass can supply a different component; onCreate always gets its
     * component through this method.
     */
    protected AppComponent createComponent() {
        return DaggerAppComponent.builder()
                .setAppModule(new AppModule(this))
                .build();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Assigned before GetRealmAndNetworkTime is built, so that object, which the component can
        // inject, finds the component already set.
        component = createComponent();
        GetRealmAndNetworkTime getRealmAndNetworkTime = new GetRealmAndNetworkTime(this);
        getRealmAndNetworkTime.syncNetworkTime(null);
    }
}
