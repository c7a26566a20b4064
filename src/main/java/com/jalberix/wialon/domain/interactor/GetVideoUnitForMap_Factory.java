/*
 * Supplies GetVideoUnitForMap instances from one SessionRepository provider. Each get() resolves
 * it and passes the result to newInstance, the static wrapper over the GetVideoUnitForMap
 * constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetVideoUnitForMap_Factory implements Factory<GetVideoUnitForMap> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetVideoUnitForMap_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetVideoUnitForMap get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor. The provider is only stored, so resolving the repository waits
   * until get().
   */
  public static GetVideoUnitForMap_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetVideoUnitForMap_Factory(sessionRepositoryProvider);
  }

  public static GetVideoUnitForMap newInstance(SessionRepository sessionRepository) {
    return new GetVideoUnitForMap(sessionRepository);
  }
}
