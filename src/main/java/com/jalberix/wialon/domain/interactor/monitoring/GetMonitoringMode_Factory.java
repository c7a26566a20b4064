package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating instances of {@link GetMonitoringMode}.
 * Implements {@link Factory} interface to provide instances of GetMonitoringMode.
 */
public final class GetMonitoringMode_Factory implements Factory<GetMonitoringMode> {
  /**
   * Provider for SessionRepository dependency.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Constructs a new GetMonitoringMode_Factory with the specified SessionRepository provider.
   *
   * @param sessionRepositoryProvider Provider for SessionRepository
   */
  public GetMonitoringMode_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    // Only the provider is kept. A null provider is not rejected here; it fails at the first get()
    // with a NullPointerException.
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Creates and returns a new instance of GetMonitoringMode.
   *
   * @return New GetMonitoringMode instance
   */
  @Override
  public GetMonitoringMode get() {
    // Builds a fresh GetMonitoringMode on every call. The provider decides whether the
    // SessionRepository behind it is a new or shared object.
    return newInstance(sessionRepositoryProvider.get());
  }

  /**
   * Static factory method to create a new GetMonitoringMode_Factory.
   *
   * @param sessionRepositoryProvider Provider for SessionRepository
   * @return New instance of GetMonitoringMode_Factory
   */
  public static GetMonitoringMode_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Wraps the provider without calling it, so creating the factory has no side effects on the
    // session.
    return new GetMonitoringMode_Factory(sessionRepositoryProvider);
  }

  /**
   * Static method to create a new instance of GetMonitoringMode.
   *
   * @param sessionRepository SessionRepository dependency
   * @return New instance of GetMonitoringMode
   */
  public static GetMonitoringMode newInstance(SessionRepository sessionRepository) {
    // Used by get(), and callable directly when a repository is already at hand.
    return new GetMonitoringMode(sessionRepository);
  }
}
