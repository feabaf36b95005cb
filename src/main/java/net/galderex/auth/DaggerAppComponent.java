/*
 * Wires the app's object graph. initialize creates every provider and members injector once, in
 * dependency order, and each inject overload hands its target to the matching injector. Context,
 * code generator, repository and AuthStorage go through DoubleCheck, so every activity, fragment
 * and presenter shares one of each for the life of the component. The support, manual-code, QR and
 * help presenter factories build a new presenter on each get, and the activity and fragment
 * injectors receive those providers. Instances come only from Builder, which refuses to finish
 * without an AppModule.
 */
package net.galderex.auth;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.galderex.auth.data.GetNetworkTime;
import net.galderex.auth.data.GetNetworkTimeFactory;
import net.galderex.auth.data.GetRealm;
import net.galderex.auth.data.GetRealmAndNetworkTime;
import net.galderex.auth.data.GetRealmAndNetworkTimeMembersInjector;
import net.galderex.auth.data.GetRealmFactory;
import net.galderex.auth.data.GetRealmMembersInjector;
import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.data.RealmHolderFactory;
import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.device.AuthStorageProvider;
import net.galderex.auth.fragments.BaseFragment;
import net.galderex.auth.fragments.BaseFragmentMembersInjector;
import net.galderex.auth.fragments.QRFragment;
import net.galderex.auth.fragments.QRFragmentMembersInjector;
import net.galderex.auth.presenter.HelpPresenter;
import net.galderex.auth.presenter.HelpPresenterFactory;
import net.galderex.auth.presenter.InjectingProvider;
import net.galderex.auth.presenter.ManualCodePresenter;
import net.galderex.auth.presenter.ManualCodePresenterFactory;
import net.galderex.auth.presenter.ManualCodePresenter_MembersInjector;
import net.galderex.auth.presenter.ProviderMembersInjector;
import net.galderex.auth.presenter.QRPresenter;
import net.galderex.auth.presenter.QRPresenterFactory;
import net.galderex.auth.presenter.QRPresenter_MembersInjector;
import net.galderex.auth.presenter.SupportPresenter;
import net.galderex.auth.presenter.SupportPresenterFactory;
import net.galderex.auth.presenter.SupportPresenter_MembersInjector;
import net.galderex.auth.presenter.TimerPresenter;
import net.galderex.auth.repository.CodeGenerator;
import net.galderex.auth.repository.CodeGeneratorFactory;
import net.galderex.auth.view.activity.BaseActivity;
import net.galderex.auth.view.activity.BaseActivityMembersInjector;
import net.galderex.auth.view.activity.HelpActivity;
import net.galderex.auth.view.activity.HelpActivityMembersInjector;
import net.galderex.auth.view.activity.MainActivity;
import net.galderex.auth.view.activity.MainActivityMembersInjector;
import net.galderex.auth.view.activity.ManualEnterCodeActivity;
import net.galderex.auth.view.activity.ManualEnterCodeActivityMembersInjector;
import net.galderex.auth.view.activity.SplashActivity;
import net.galderex.auth.view.activity.SplashActivityMembersInjector;
import net.galderex.auth.view.activity.TimerActivity;
import net.galderex.auth.view.activity.TimerActivityMembersInjector;

public final class DaggerAppComponent implements App.AppComponent {
  /**
   * Every provider and injector field is assigned once in initialize and afterwards only read by
   * the inject overloads.
   */
  private Provider<CodeGenerator> codeGeneratorProvider;
  private Provider<Context> contextProvider;
  private Provider<RealmHolder> repositoryProvider;
  private MembersInjector<BaseActivity> activityMembersInjector;
  private Provider<AuthStorage> storageProvider;
  private MembersInjector<SplashActivity> splashActivityInjector;
  private MembersInjector<GetRealm> getRealmInjector;
  private Provider<GetRealm> getRealmProvider;
  private Provider<GetNetworkTime> networkTimeProvider;
  private MembersInjector<TimerPresenter> timerPresenterInjector;
  private Provider<TimerPresenter> timerPresenterProvider;
  private MembersInjector<TimerActivity> timerActivityInjector;
  private MembersInjector<SupportPresenter> supportPresenterInjector;
  private Provider<SupportPresenter> supportPresenterProvider;
  private MembersInjector<MainActivity> mainActivityInjector;
  private MembersInjector<ManualCodePresenter> manualCodePresenterInjector;
  private Provider<ManualCodePresenter> manualCodePresenterProvider;
  private MembersInjector<ManualEnterCodeActivity> manualEnterCodeActivityInjector;
  private MembersInjector<HelpActivity> helpActivityInjector;
  private MembersInjector<QRPresenter> qrPresenterInjector;
  private Provider<QRPresenter> qrPresenterProvider;
  private MembersInjector<QRFragment> qrFragmentInjector;
  private MembersInjector<BaseFragment> fragmentInjector;
  private MembersInjector<GetRealmAndNetworkTime> getRealmAndNetworkTimeInjector;

  /**
   * Only Builder.build calls this, after it has checked that an AppModule is set.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Only the code generator, context, repository and storage providers go through DoubleCheck; the
    // rest are used exactly as their factories return them.
    this.codeGeneratorProvider = DoubleCheck.provider(CodeGeneratorFactory.create());
    // Cached, so every caller gets the one App instance that the module holds.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
    // The repository provider is built from contextProvider, so that field must be assigned first;
    // with these lines swapped a null provider would be passed.
    this.repositoryProvider = DoubleCheck.provider(RealmHolderFactory.create(contextProvider));
    this.activityMembersInjector = BaseActivityMembersInjector.create(codeGeneratorProvider, repositoryProvider);
    // One AuthStorage for the whole component; every presenter injector below is built from this
    // provider, so it has to exist before them.
    this.storageProvider = DoubleCheck.provider(AuthStorageProvider.asProvider());
    this.splashActivityInjector = SplashActivityMembersInjector.create(codeGeneratorProvider, repositoryProvider, storageProvider);
    this.getRealmInjector = GetRealmMembersInjector.create(storageProvider);
    // Built from the GetRealm injector and the context provider, and not wrapped in DoubleCheck.
    this.getRealmProvider = GetRealmFactory.create(getRealmInjector, contextProvider);
    this.networkTimeProvider = GetNetworkTimeFactory.create(contextProvider);
    // The timer presenter's injector draws on the realm, network time and storage providers, so
    // all three are created above it.
    this.timerPresenterInjector = ProviderMembersInjector.create(getRealmProvider, networkTimeProvider, storageProvider);
    this.timerPresenterProvider = InjectingProvider.create(timerPresenterInjector);
    this.timerActivityInjector = TimerActivityMembersInjector.create(codeGeneratorProvider, repositoryProvider, timerPresenterProvider);
    this.supportPresenterInjector = SupportPresenter_MembersInjector.create(storageProvider);
    // The factory gets the same injector that inject(SupportPresenter) uses, so both paths fill
    // storage the same way.
    this.supportPresenterProvider = SupportPresenterFactory.create(supportPresenterInjector);
    this.mainActivityInjector = MainActivityMembersInjector.create(codeGeneratorProvider, repositoryProvider, supportPresenterProvider);
    this.manualCodePresenterInjector = ManualCodePresenter_MembersInjector.create(storageProvider);
    this.manualCodePresenterProvider = ManualCodePresenterFactory.create(manualCodePresenterInjector);
    this.manualEnterCodeActivityInjector = ManualEnterCodeActivityMembersInjector.create(codeGeneratorProvider, repositoryProvider, manualCodePresenterProvider);
    // HelpPresenterFactory is passed in directly with no injector, since HelpPresenter has nothing
    // to inject.
    this.helpActivityInjector = HelpActivityMembersInjector.create(codeGeneratorProvider, repositoryProvider, HelpPresenterFactory.create());
    this.qrPresenterInjector = QRPresenter_MembersInjector.create(storageProvider);
    this.qrPresenterProvider = QRPresenterFactory.create(qrPresenterInjector);
    this.qrFragmentInjector = QRFragmentMembersInjector.create(codeGeneratorProvider, repositoryProvider, qrPresenterProvider);
    this.fragmentInjector = BaseFragmentMembersInjector.create(codeGeneratorProvider, repositoryProvider);
    // Only the storage provider feeds this injector.
    this.getRealmAndNetworkTimeInjector = GetRealmAndNetworkTimeMembersInjector.create(storageProvider);
  }

  @Override
  public void inject(HelpPresenter target) {  
    // HelpPresenter's constructor still calls inject, so this overload exists and runs a no-op
    // injector.
    MembersInjectors.<HelpPresenter>noOp().injectMembers(target);
  }

  @Override
  public void inject(SupportPresenter target) {  
    // Presenter constructors call these overloads, so storage is already set by the time the
    // constructor returns.
    supportPresenterInjector.injectMembers(target);
  }

  @Override
  public void inject(ManualCodePresenter target) {  
    manualCodePresenterInjector.injectMembers(target);
  }

  @Override
  public void inject(QRPresenter target) {  
    qrPresenterInjector.injectMembers(target);
  }

  @Override
  public void inject(TimerPresenter target) {  
    // Called from TimerPresenter's constructor; it fills the presenter from the realm, network
    // time and storage providers.
    timerPresenterInjector.injectMembers(target);
  }

  @Override
  public void inject(GetRealm target) {  
    getRealmInjector.injectMembers(target);
  }

  @Override
  public void inject(GetRealmAndNetworkTime target) {
    getRealmAndNetworkTimeInjector.injectMembers(target);
  }

  @Override
  public void inject(QRFragment target) {  
    qrFragmentInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseFragment target) {  
    fragmentInjector.injectMembers(target);
  }

  @Override
  public void inject(HelpActivity target) {  
    helpActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(MainActivity target) {  
    mainActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(ManualEnterCodeActivity target) {  
    manualEnterCodeActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(SplashActivity target) {  
    splashActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(TimerActivity target) {  
    timerActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseActivity target) {  
    // Overloads are chosen by static type: a MainActivity passed as a BaseActivity gets only the
    // members of the base injector.
    activityMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public App.AppComponent build() {
      // Calling build without setAppModule fails here with IllegalStateException naming AppModule.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder setAppModule(AppModule appModule) {
      // A null module is rejected at once by checkNotNull instead of at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
