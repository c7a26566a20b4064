/*
 * Produces GetAccountToken objects for Dagger: get() takes an AccountRepository from the stored
 * provider and hands it to newInstance, which calls the GetAccountToken constructor, while
 * create() only wraps a provider in a new factory.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountToken_Factory implements Factory<GetAccountToken> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public GetAccountToken_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public GetAccountToken get() {
    // Every call returns a new GetAccountToken built around whatever repository the provider
    // returns at that moment.
    return newInstance(accountRepositoryProvider.get());
  }

  public static GetAccountToken_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new GetAccountToken_Factory(accountRepositoryProvider);
  }

  public static GetAccountToken newInstance(AccountRepository accountRepository) {
    return new GetAccountToken(accountRepository);
  }
}
