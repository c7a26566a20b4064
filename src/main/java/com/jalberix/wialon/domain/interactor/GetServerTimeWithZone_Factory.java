/*
 * Feeds Dagger GetServerTimeWithZone instances. The factory keeps one SessionRepository provider;
 * get() resolves it and hands the repository to newInstance, which calls the GetServerTimeWithZone
 * constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetServerTimeWithZone_Factory implements Factory<GetServerTimeWithZone> {
  private final Provider<SessionRepository> sessionProvider;

  public GetServerTimeWithZone_Factory(Provider<SessionRepository> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public GetServerTimeWithZone get() {
    return newInstance(sessionProvider.get());
  }

  public static GetServerTimeWithZone_Factory create(
      Provider<SessionRepository> sessionProvider) {
    return new GetServerTimeWithZone_Factory(sessionProvider);
  }

  /**
   * Usable without a provider when a SessionRepository is already at hand. It does nothing beyond
   * the constructor call.
   */
  public static GetServerTimeWithZone newInstance(SessionRepository session) {
    return new GetServerTimeWithZone(session);
  }
}
