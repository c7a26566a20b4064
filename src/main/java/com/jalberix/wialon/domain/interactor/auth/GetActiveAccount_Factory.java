/*
 * Produces GetActiveAccount objects for Dagger: get() takes an AccountRepository from the stored
 * provider and hands it to newInstance, which calls the GetActiveAccount constructor, while
 * create() only wraps a provider in a new factory.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetActiveAccount_Factory implements Factory<GetActiveAccount> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public GetActiveAccount_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public GetActiveAccount get() {
    // A new GetActiveAccount is built on each call, and the provider is asked again each time
    // rather than its result being cached here.
    return newInstance(accountRepositoryProvider.get());
  }

  public static GetActiveAccount_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new GetActiveAccount_Factory(accountRepositoryProvider);
  }

  public static GetActiveAccount newInstance(AccountRepository accountRepository) {
    return new GetActiveAccount(accountRepository);
  }
}
