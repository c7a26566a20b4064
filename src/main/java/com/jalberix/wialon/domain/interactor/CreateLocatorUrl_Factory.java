/*
 * Creates CreateLocatorUrl objects for Dagger. Inside get() the held provider yields a
 * SessionRepository, which newInstance forwards to the constructor. No instance is kept, so each
 * get() makes another.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateLocatorUrl_Factory implements Factory<CreateLocatorUrl> {
  /**
   * Final, assigned once in the constructor, and read on every get() call.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public CreateLocatorUrl_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CreateLocatorUrl get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static CreateLocatorUrl_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new CreateLocatorUrl_Factory(sessionRepositoryProvider);
  }

  public static CreateLocatorUrl newInstance(SessionRepository sessionRepository) {
    return new CreateLocatorUrl(sessionRepository);
  }
}
