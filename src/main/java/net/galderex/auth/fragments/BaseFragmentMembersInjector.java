/*
 * Sets a BaseFragment's two injectable fields from providers captured at construction; create is a
 * factory for the same injector. Each injectMembers call asks the providers for values again, so
 * whether fragments share instances depends on how the providers are scoped. A null fragment is
 * rejected with NullPointerException before any provider is called.
 */
package net.galderex.auth.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.repository.CodeGenerator;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<CodeGenerator> codeGeneratorProvider;
  private final Provider<RealmHolder> repositoryProvider;

  public BaseFragmentMembersInjector(Provider<CodeGenerator> codeGeneratorProvider,
      Provider<RealmHolder> repositoryProvider) {
    // These non-null checks are assert statements, so they run only when assertions are enabled.
    assert codeGeneratorProvider != null;
    this.codeGeneratorProvider = codeGeneratorProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<CodeGenerator> codeGeneratorProvider,
      Provider<RealmHolder> repositoryProvider) {
    return new BaseFragmentMembersInjector(codeGeneratorProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.codeGenerator = codeGeneratorProvider.get();
    instance.repository = repositoryProvider.get();
  }
}
