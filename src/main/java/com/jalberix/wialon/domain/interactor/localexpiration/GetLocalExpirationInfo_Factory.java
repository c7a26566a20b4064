/*
 * Produces GetLocalExpirationInfo objects for Dagger from a SessionRepository provider. create
 * wraps the provider, and get resolves it before calling the constructor through newInstance.
 */
package com.jalberix.wialon.domain.interactor.localexpiration;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocalExpirationInfo_Factory implements Factory<GetLocalExpirationInfo> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetLocalExpirationInfo_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetLocalExpirationInfo get() {
    // Every call yields a new GetLocalExpirationInfo. Whether the session repository inside it is
    // shared depends only on what the provider returns.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static GetLocalExpirationInfo_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetLocalExpirationInfo_Factory(sessionRepositoryProvider);
  }

  public static GetLocalExpirationInfo newInstance(SessionRepository sessionRepository) {
    return new GetLocalExpirationInfo(sessionRepository);
  }
}
