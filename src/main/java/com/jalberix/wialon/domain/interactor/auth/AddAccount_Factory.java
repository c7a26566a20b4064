/*
 * Produces AddAccount objects for Dagger: get() asks the stored provider for an AccountRepository
 * and passes it to newInstance, which runs the AddAccount constructor, while create() only wraps a
 * provider in a new factory.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAccount_Factory implements Factory<AddAccount> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public AddAccount_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public AddAccount get() {
    // Each call builds a new AddAccount and asks the provider again for its repository.
    return newInstance(accountRepositoryProvider.get());
  }

  public static AddAccount_Factory create(Provider<AccountRepository> accountRepositoryProvider) {
    return new AddAccount_Factory(accountRepositoryProvider);
  }

  public static AddAccount newInstance(AccountRepository accountRepository) {
    return new AddAccount(accountRepository);
  }
}
