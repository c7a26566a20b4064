package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetInfoSections. It resolves SessionRepository afresh on each get().
 */
public final class GetInfoSections_Factory implements Factory<GetInfoSections> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetInfoSections_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetInfoSections get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static GetInfoSections_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetInfoSections_Factory(sessionRepositoryProvider);
  }

  /**
   * Constructs the interactor from a resolved SessionRepository.
   */
  public static GetInfoSections newInstance(SessionRepository sessionRepository) {
    return new GetInfoSections(sessionRepository);
  }
}
