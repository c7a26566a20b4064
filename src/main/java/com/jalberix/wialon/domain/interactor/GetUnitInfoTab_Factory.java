/*
 * Supplies GetUnitInfoTab instances: each get() resolves a SessionRepository provider and passes
 * the repository to newInstance, the static wrapper around the GetUnitInfoTab constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnitInfoTab_Factory implements Factory<GetUnitInfoTab> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Only stores the provider, and nothing is requested until get(). A null provider therefore
   * fails there, with a NullPointerException.
   */
  public GetUnitInfoTab_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetUnitInfoTab get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static GetUnitInfoTab_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetUnitInfoTab_Factory(sessionRepositoryProvider);
  }

  public static GetUnitInfoTab newInstance(SessionRepository sessionRepository) {
    return new GetUnitInfoTab(sessionRepository);
  }
}
