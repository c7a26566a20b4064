/*
 * Dagger factory for SaveReportExecutionProperties. It keeps a SessionRepository provider and
 * constructs a new object around its current value whenever get() is called.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveReportExecutionProperties_Factory implements Factory<SaveReportExecutionProperties> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SaveReportExecutionProperties_Factory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SaveReportExecutionProperties get() {
    // The repository lookup is deferred to this point, so building the factory never asks the
    // provider for a session repository.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static SaveReportExecutionProperties_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SaveReportExecutionProperties_Factory(sessionRepositoryProvider);
  }

  public static SaveReportExecutionProperties newInstance(SessionRepository sessionRepository) {
    return new SaveReportExecutionProperties(sessionRepository);
  }
}
