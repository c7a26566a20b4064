package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating {@link IsHostingMonitoringMode} instances.
 * Implements {@link Factory} interface to provide dependency injection support.
 */
public final class IsHostingMonitoringMode_Factory implements Factory<IsHostingMonitoringMode> {
  /**
   * Provider for the SessionRepository dependency.
   */
  private final Provider<SessionRepository> sessionProvider;

  /**
   * Creates a new IsHostingMonitoringMode_Factory with the specified SessionRepository provider.
   *
   * @param sessionProvider Provider for SessionRepository
   */
  public IsHostingMonitoringMode_Factory(Provider<SessionRepository> sessionProvider) {
    // Deferred lookup: the SessionRepository is obtained only when get() runs.
    this.sessionProvider = sessionProvider;
  }

  /**
   * Creates and returns a new instance of IsHostingMonitoringMode.
   *
   * @return New IsHostingMonitoringMode instance
   */
  @Override
  public IsHostingMonitoringMode get() {
    // Builds a new IsHostingMonitoringMode on every call. Sharing of the repository is up to the
    // provider.
    return newInstance(sessionProvider.get());
  }

  /**
   * Static factory method to create a new IsHostingMonitoringMode_Factory.
   *
   * @param sessionProvider Provider for SessionRepository
   * @return New instance of IsHostingMonitoringMode_Factory
   */
  public static IsHostingMonitoringMode_Factory create(
      Provider<SessionRepository> sessionProvider) {
    // Does not touch the provider, so creating the factory is side-effect free.
    return new IsHostingMonitoringMode_Factory(sessionProvider);
  }

  /**
   * Static factory method to create a new instance of IsHostingMonitoringMode.
   *
   * @param session SessionRepository dependency
   * @return New instance of IsHostingMonitoringMode
   */
  public static IsHostingMonitoringMode newInstance(SessionRepository session) {
    // Direct constructor call for callers that already hold a repository.
    return new IsHostingMonitoringMode(session);
  }
}
