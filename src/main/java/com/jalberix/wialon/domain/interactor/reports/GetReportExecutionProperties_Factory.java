/*
 * Dagger factory for GetReportExecutionProperties, built from a SessionRepository that a stored
 * provider supplies at the moment get() is called.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetReportExecutionProperties_Factory implements Factory<GetReportExecutionProperties> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetReportExecutionProperties_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetReportExecutionProperties get() {
    // Each call builds a separate instance. Any state shared between instances can only come
    // through the SessionRepository the provider returns.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static GetReportExecutionProperties_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetReportExecutionProperties_Factory(sessionRepositoryProvider);
  }

  public static GetReportExecutionProperties newInstance(SessionRepository sessionRepository) {
    return new GetReportExecutionProperties(sessionRepository);
  }
}
