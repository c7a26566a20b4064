/*
 * Produces ChangeToken objects for Dagger: get() takes a SessionRepository from the stored
 * provider and hands it to newInstance, which calls the ChangeToken constructor, while create()
 * only wraps a provider in a new factory.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeToken_Factory implements Factory<ChangeToken> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public ChangeToken_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public ChangeToken get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static ChangeToken_Factory create(Provider<SessionRepository> sessionRepositoryProvider) {
    return new ChangeToken_Factory(sessionRepositoryProvider);
  }

  /**
   * Needs no provider, so a caller that already holds a SessionRepository can build a ChangeToken
   * directly.
   */
  public static ChangeToken newInstance(SessionRepository sessionRepository) {
    return new ChangeToken(sessionRepository);
  }
}
