/*
 * Produces GetAccounts objects for Dagger: get() reads an AccountRepository from the stored
 * provider and passes it to newInstance, which calls the GetAccounts constructor, while create()
 * only wraps a provider in a new factory.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccounts_Factory implements Factory<GetAccounts> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public GetAccounts_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public GetAccounts get() {
    return newInstance(accountRepositoryProvider.get());
  }

  public static GetAccounts_Factory create(Provider<AccountRepository> accountRepositoryProvider) {
    return new GetAccounts_Factory(accountRepositoryProvider);
  }

  /**
   * Needs no provider, so a caller that already holds an AccountRepository can build a GetAccounts
   * directly.
   */
  public static GetAccounts newInstance(AccountRepository accountRepository) {
    return new GetAccounts(accountRepository);
  }
}
