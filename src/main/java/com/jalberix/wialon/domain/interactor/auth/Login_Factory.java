/*
 * Produces Login objects for Dagger from two dependencies: get() takes a SessionRepository and
 * then an AnalyticsRepository from the stored providers and hands both to newInstance, which calls
 * the two-argument Login constructor, while create() builds a factory from the same pair of
 * providers.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Login_Factory implements Factory<Login> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public Login_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public Login get() {
    // The session provider is asked before the analytics provider on every call, and each call
    // yields a new Login.
    return newInstance(sessionRepositoryProvider.get(), analyticsRepositoryProvider.get());
  }

  public static Login_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new Login_Factory(sessionRepositoryProvider, analyticsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both repositories build a Login without any providers.
   */
  public static Login newInstance(
      SessionRepository sessionRepository, AnalyticsRepository analyticsRepository) {
    return new Login(sessionRepository, analyticsRepository);
  }
}
