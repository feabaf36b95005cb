/*
 * Sets QRFragment's three injectable fields (code generator, data holder and presenter) from
 * providers captured at construction, asking each provider for a value on every injectMembers
 * call. It also fills the two fields inherited from BaseFragment, so this injection alone covers
 * every field QRFragment uses.
 */
package net.galderex.auth.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.presenter.QRPresenter;
import net.galderex.auth.repository.CodeGenerator;

public final class QRFragmentMembersInjector implements MembersInjector<QRFragment> {
  private final Provider<CodeGenerator> codeGeneratorProvider;
  private final Provider<RealmHolder> repositoryProvider;
  private final Provider<QRPresenter> presenterProvider;

  public QRFragmentMembersInjector(Provider<CodeGenerator> codeGeneratorProvider,
      Provider<RealmHolder> repositoryProvider,
      Provider<QRPresenter> presenterProvider) {
    // The checks are assert statements and run only when assertions are enabled.
    assert codeGeneratorProvider != null;
    this.codeGeneratorProvider = codeGeneratorProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QRFragment> create(
      Provider<CodeGenerator> codeGeneratorProvider,
      Provider<RealmHolder> repositoryProvider,
      Provider<QRPresenter> presenterProvider) {
    return new QRFragmentMembersInjector(codeGeneratorProvider, repositoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(QRFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.codeGenerator = codeGeneratorProvider.get();
    instance.repository = repositoryProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
