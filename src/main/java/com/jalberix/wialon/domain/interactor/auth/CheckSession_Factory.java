/*
 * Produces CheckSession objects for Dagger: get() reads a SessionRepository from the stored
 * provider and passes it to newInstance, which calls the CheckSession constructor, while create()
 * only wraps a provider in a new factory.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckSession_Factory implements Factory<CheckSession> {
  /**
   * The factory keeps no repository of its own and queries this provider on every get().
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public CheckSession_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CheckSession get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static CheckSession_Factory create(Provider<SessionRepository> sessionRepositoryProvider) {
    return new CheckSession_Factory(sessionRepositoryProvider);
  }

  public static CheckSession newInstance(SessionRepository sessionRepository) {
    return new CheckSession(sessionRepository);
  }
}
