package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating instances of GetMonitoringGroupIds.
 * Implements the Dagger Factory interface to provide instances
 * with required dependencies.
 */
public final class GetMonitoringGroupIds_Factory implements Factory<GetMonitoringGroupIds> {
  /**
   * Provider for the SessionRepository used in GetMonitoringGroupIds.
   */
  private final Provider<SessionRepository> sessionProvider;

  /**
   * Creates a new GetMonitoringGroupIds_Factory instance.
   *
   * @param sessionProvider Provider for SessionRepository
   */
  public GetMonitoringGroupIds_Factory(Provider<SessionRepository> sessionProvider) {
    // Only the provider is stored; the repository is not resolved until get(), so building this
    // factory does not require a session to exist yet.
    this.sessionProvider = sessionProvider;
  }

  /**
   * Returns a new instance of GetMonitoringGroupIds with appropriate dependencies.
   *
   * @return New GetMonitoringGroupIds instance
   */
  @Override
  public GetMonitoringGroupIds get() {
    // Every call resolves the provider again and builds a new GetMonitoringGroupIds. Whether the
    // repository is shared depends on the provider's scope, not on this factory.
    return newInstance(sessionProvider.get());
  }

  /**
   * Static factory method to create a new GetMonitoringGroupIds_Factory.
   *
   * @param sessionProvider Provider for SessionRepository
   * @return New instance of GetMonitoringGroupIds_Factory
   */
  public static GetMonitoringGroupIds_Factory create(Provider<SessionRepository> sessionProvider) {
    // Same as the constructor. No dependency is resolved here.
    return new GetMonitoringGroupIds_Factory(sessionProvider);
  }

  /**
   * Static method to create a new instance of GetMonitoringGroupIds.
   *
   * @param session SessionRepository dependency
   * @return New instance of GetMonitoringGroupIds
   */
  public static GetMonitoringGroupIds newInstance(SessionRepository session) {
    // Skips the providers entirely, so callers such as tests can pass a repository directly.
    return new GetMonitoringGroupIds(session);
  }
}
