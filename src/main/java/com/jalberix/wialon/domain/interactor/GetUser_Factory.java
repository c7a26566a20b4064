/*
 * Produces GetUser instances for Dagger: get() resolves the stored SessionRepository provider and
 * hands the repository to newInstance, which calls the GetUser constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUser_Factory implements Factory<GetUser> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetUser_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * A new GetUser is built on every call; the factory keeps no instance.
   */
  @Override
  public GetUser get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static GetUser_Factory create(Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetUser_Factory(sessionRepositoryProvider);
  }

  public static GetUser newInstance(SessionRepository sessionRepository) {
    return new GetUser(sessionRepository);
  }
}
