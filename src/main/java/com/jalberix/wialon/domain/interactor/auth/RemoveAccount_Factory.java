/*
 * Produces RemoveAccount objects for Dagger from two dependencies: get() takes a SessionRepository
 * and then an AccountRepository from the stored providers and hands both to newInstance, which
 * calls the two-argument RemoveAccount constructor, while create() builds a factory from the same
 * pair of providers.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveAccount_Factory implements Factory<RemoveAccount> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public RemoveAccount_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public RemoveAccount get() {
    // Session first, then account, in the same order as the constructor's parameters; both
    // providers are asked anew and a new RemoveAccount is built on every call.
    return newInstance(sessionRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static RemoveAccount_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new RemoveAccount_Factory(sessionRepositoryProvider, accountRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both repositories build a RemoveAccount directly, without
   * providers.
   */
  public static RemoveAccount newInstance(
      SessionRepository sessionRepository, AccountRepository accountRepository) {
    return new RemoveAccount(sessionRepository, accountRepository);
  }
}
