package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating {@link GetMonitoringUnitIds} instances.
 * Implements {@link Factory} to provide dependency injection support.
 */
public final class GetMonitoringUnitIds_Factory implements Factory<GetMonitoringUnitIds> {
  /**
   * Provider for the SessionRepository dependency.
   */
  private final Provider<SessionRepository> sessionProvider;

  /**
   * Creates a new GetMonitoringUnitIds_Factory instance.
   *
   * @param sessionProvider Provider for SessionRepository
   */
  public GetMonitoringUnitIds_Factory(Provider<SessionRepository> sessionProvider) {
    // Only the provider is stored, and nothing is checked here; a null provider surfaces at get().
    this.sessionProvider = sessionProvider;
  }

  /**
   * Creates and returns a new instance of {@link GetMonitoringUnitIds}.
   *
   * @return New instance of GetMonitoringUnitIds
   */
  @Override
  public GetMonitoringUnitIds get() {
    // The provider is consulted on every call, and a new GetMonitoringUnitIds is returned each
    // time.
    return newInstance(sessionProvider.get());
  }

  /**
   * Static factory method to create a new GetMonitoringUnitIds_Factory.
   *
   * @param sessionProvider Provider for SessionRepository
   * @return New instance of GetMonitoringUnitIds_Factory
   */
  public static GetMonitoringUnitIds_Factory create(Provider<SessionRepository> sessionProvider) {
    // Creates the factory without resolving the SessionRepository.
    return new GetMonitoringUnitIds_Factory(sessionProvider);
  }

  /**
   * Static factory method to create a new instance of {@link GetMonitoringUnitIds}.
   *
   * @param session SessionRepository instance
   * @return New instance of GetMonitoringUnitIds
   */
  public static GetMonitoringUnitIds newInstance(SessionRepository session) {
    // Takes an already-resolved repository, so no provider lookup happens on this path.
    return new GetMonitoringUnitIds(session);
  }
}
