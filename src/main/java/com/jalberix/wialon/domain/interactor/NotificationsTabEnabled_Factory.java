/*
 * Makes NotificationsTabEnabled instances for dependency injection, each constructed around the
 * SessionRepository that the held provider returns at call time.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsTabEnabled_Factory implements Factory<NotificationsTabEnabled> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public NotificationsTabEnabled_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Nothing is cached: two get() calls give two distinct objects, and any exception from the
   * provider reaches the caller unchanged.
   */
  @Override
  public NotificationsTabEnabled get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  /**
   * Static counterpart to the constructor, and like it, it performs no checks on the provider.
   */
  public static NotificationsTabEnabled_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new NotificationsTabEnabled_Factory(sessionRepositoryProvider);
  }

  public static NotificationsTabEnabled newInstance(SessionRepository sessionRepository) {
    return new NotificationsTabEnabled(sessionRepository);
  }
}
