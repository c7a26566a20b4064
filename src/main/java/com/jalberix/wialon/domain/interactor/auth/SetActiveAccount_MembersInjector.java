/*
 * Sets the accountRepository field of an existing SetActiveAccount: injectMembers() pulls a
 * repository from the stored provider and delegates to the static injectAccountRepository(), which
 * SetActiveAccount_Factory also calls directly with its own provider's value.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetActiveAccount_MembersInjector implements MembersInjector<SetActiveAccount> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public SetActiveAccount_MembersInjector(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  public static MembersInjector<SetActiveAccount> create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new SetActiveAccount_MembersInjector(accountRepositoryProvider);
  }

  @Override
  public void injectMembers(SetActiveAccount instance) {
    // The provider is asked on every call, so injecting the same instance twice may hand it a
    // different repository.
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  public static void injectAccountRepository(SetActiveAccount instance,
      AccountRepository accountRepository) {
    // This is a plain field assignment, so a repeated call replaces any repository the instance
    // already holds.
    instance.accountRepository = accountRepository;
  }
}
