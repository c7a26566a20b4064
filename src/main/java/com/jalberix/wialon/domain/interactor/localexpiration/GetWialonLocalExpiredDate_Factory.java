/*
 * Gives Dagger a way to construct GetWialonLocalExpiredDate from a SessionRepository provider. The
 * static newInstance path builds one directly from an existing repository, without going through a
 * provider.
 */
package com.jalberix.wialon.domain.interactor.localexpiration;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetWialonLocalExpiredDate_Factory implements Factory<GetWialonLocalExpiredDate> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetWialonLocalExpiredDate_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetWialonLocalExpiredDate get() {
    // The provider is asked for a repository on each call, and that repository is passed straight
    // into a newly constructed object.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static GetWialonLocalExpiredDate_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetWialonLocalExpiredDate_Factory(sessionRepositoryProvider);
  }

  public static GetWialonLocalExpiredDate newInstance(SessionRepository sessionRepository) {
    return new GetWialonLocalExpiredDate(sessionRepository);
  }
}
