/*
 * Assembles PostInitialization from three repositories: session, batch and analytics. The factory
 * keeps one provider for each, and get() fetches all three and passes them by position to
 * newInstance(), which calls the constructor. The providers are fixed at construction and nothing
 * is cached between calls, so every get() produces a separate PostInitialization.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.BatchRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostInitialization_Factory implements Factory<PostInitialization> {
  /**
   * Provider for the session repository; it is read first on each get().
   */
  private final Provider<SessionRepository> sessionProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public PostInitialization_Factory(Provider<SessionRepository> sessionProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  /**
   * Arguments are evaluated left to right. If the batch provider fails, the analytics provider is
   * never called, although the session provider has already run.
   */
  @Override
  public PostInitialization get() {
    return newInstance(sessionProvider.get(), batchRepositoryProvider.get(), analyticsRepositoryProvider.get());
  }

  public static PostInitialization_Factory create(Provider<SessionRepository> sessionProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new PostInitialization_Factory(sessionProvider, batchRepositoryProvider, analyticsRepositoryProvider);
  }

  /**
   * The parameter order, session then batch then analytics, must match the constructor. Each
   * parameter has a distinct type, so a swap would not compile.
   */
  public static PostInitialization newInstance(SessionRepository sessionRepository,
      BatchRepository batchRepository, AnalyticsRepository analyticsRepository) {
    return new PostInitialization(sessionRepository, batchRepository, analyticsRepository);
  }
}
