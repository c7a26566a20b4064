/*
 * Produces Logout objects for Dagger from two dependencies: get() reads a SessionRepository and
 * then an AccountRepository from the stored providers and passes both to newInstance, which calls
 * the two-argument Logout constructor, while create() builds a factory from the same pair of
 * providers.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Logout_Factory implements Factory<Logout> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public Logout_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public Logout get() {
    // Both providers are queried again on each call, session first, matching the constructor's
    // parameter order; a new Logout is returned every time.
    return newInstance(sessionRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static Logout_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new Logout_Factory(sessionRepositoryProvider, accountRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both repositories build a Logout without providers.
   */
  public static Logout newInstance(
      SessionRepository sessionRepository, AccountRepository accountRepository) {
    return new Logout(sessionRepository, accountRepository);
  }
}
