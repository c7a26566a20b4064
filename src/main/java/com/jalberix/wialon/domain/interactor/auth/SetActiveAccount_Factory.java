/*
 * Produces SetActiveAccount objects for Dagger by field injection rather than constructor
 * arguments: get() builds the object with its no-argument constructor, then has
 * SetActiveAccount_MembersInjector set its accountRepository field before returning it.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetActiveAccount_Factory implements Factory<SetActiveAccount> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public SetActiveAccount_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public SetActiveAccount get() {
    // newInstance() on its own does not set the repository; only get() follows it with the
    // injection step on the next line.
    SetActiveAccount instance = newInstance();
    // The repository is fetched from the provider on every call, so each new instance gets
    // whatever the provider returns at that moment.
    SetActiveAccount_MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    return instance;
  }

  public static SetActiveAccount_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new SetActiveAccount_Factory(accountRepositoryProvider);
  }

  public static SetActiveAccount newInstance() {
    return new SetActiveAccount();
  }
}
