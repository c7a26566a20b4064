/*
 * Produces LoginWithAuthHash objects for Dagger from two dependencies: get() reads a
 * SessionRepository and then an AnalyticsRepository from the stored providers and passes both to
 * newInstance, which calls the two-argument constructor, while create() builds a factory from the
 * same pair of providers.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginWithAuthHash_Factory implements Factory<LoginWithAuthHash> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public LoginWithAuthHash_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public LoginWithAuthHash get() {
    // Both providers are queried on every call, session first, and the arguments keep that order
    // to match the constructor; a new LoginWithAuthHash is returned each time.
    return newInstance(sessionRepositoryProvider.get(), analyticsRepositoryProvider.get());
  }

  public static LoginWithAuthHash_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new LoginWithAuthHash_Factory(sessionRepositoryProvider, analyticsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both repositories build the object without any providers.
   */
  public static LoginWithAuthHash newInstance(
      SessionRepository sessionRepository, AnalyticsRepository analyticsRepository) {
    return new LoginWithAuthHash(sessionRepository, analyticsRepository);
  }
}
