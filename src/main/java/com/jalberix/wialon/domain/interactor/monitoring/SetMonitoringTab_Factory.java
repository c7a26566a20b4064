package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating {@link SetMonitoringTab} instances.
 * Implements {@link Factory} to provide dependency injection support.
 */
public final class SetMonitoringTab_Factory implements Factory<SetMonitoringTab> {
  /**
   * Provider for the SessionRepository dependency.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Creates a new SetMonitoringTab_Factory instance.
   *
   * @param sessionRepositoryProvider Provider for SessionRepository
   */
  public SetMonitoringTab_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    // Keeps the provider unresolved, so each get() can observe whatever the provider currently
    // supplies.
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Creates and returns a new instance of SetMonitoringTab.
   *
   * @return New instance of SetMonitoringTab
   */
  @Override
  public SetMonitoringTab get() {
    // A new SetMonitoringTab is created on each call. Callers that need one shared instance must
    // hold on to it themselves.
    return newInstance(sessionRepositoryProvider.get());
  }

  /**
   * Static factory method to create a new SetMonitoringTab_Factory.
   *
   * @param sessionRepositoryProvider Provider for SessionRepository
   * @return New instance of SetMonitoringTab_Factory
   */
  public static SetMonitoringTab_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Delegates to the constructor without invoking the provider.
    return new SetMonitoringTab_Factory(sessionRepositoryProvider);
  }

  /**
   * Static factory method to create a new instance of SetMonitoringTab.
   *
   * @param sessionRepository Session repository dependency
   * @return New instance of SetMonitoringTab
   */
  public static SetMonitoringTab newInstance(SessionRepository sessionRepository) {
    // Bypasses the providers, constructing SetMonitoringTab from a ready repository.
    return new SetMonitoringTab(sessionRepository);
  }
}
