package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating instances of {@link GetMonitoringTab}
 */
public final class GetMonitoringTab_Factory implements Factory<GetMonitoringTab> {
  /**
   * Provider for the session repository dependency.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Creates a new GetMonitoringTab_Factory instance.
   *
   * @param sessionRepositoryProvider Provider for SessionRepository
   */
  public GetMonitoringTab_Factory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    // The repository is looked up lazily. Storing it resolved here would pin one instance for the
    // factory's whole life.
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Creates a new instance of GetMonitoringTab.
   *
   * @return New GetMonitoringTab instance
   */
  @Override
  public GetMonitoringTab get() {
    // Each call produces a distinct GetMonitoringTab. Nothing is cached, so two calls never return
    // the same object.
    return newInstance(sessionRepositoryProvider.get());
  }

  /**
   * Static factory method to create a new GetMonitoringTab_Factory.
   *
   * @param sessionRepositoryProvider Provider for SessionRepository
   * @return New instance of GetMonitoringTab_Factory
   */
  public static GetMonitoringTab_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Equivalent to calling the constructor. The provider is not invoked.
    return new GetMonitoringTab_Factory(sessionRepositoryProvider);
  }

  /**
   * Static factory method to create a new instance of GetMonitoringTab.
   *
   * @param sessionRepository Session repository instance
   * @return New instance of GetMonitoringTab
   */
  public static GetMonitoringTab newInstance(SessionRepository sessionRepository) {
    // Direct construction path that bypasses the providers.
    return new GetMonitoringTab(sessionRepository);
  }
}
