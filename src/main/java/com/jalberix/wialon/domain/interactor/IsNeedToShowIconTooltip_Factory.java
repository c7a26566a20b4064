/*
 * Supplies IsNeedToShowIconTooltip instances for Dagger: each get() resolves the stored
 * SessionRepository provider and passes the result to newInstance, which calls the
 * IsNeedToShowIconTooltip constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsNeedToShowIconTooltip_Factory implements Factory<IsNeedToShowIconTooltip> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public IsNeedToShowIconTooltip_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * No instance is cached, so repeated calls return distinct objects, each built from whatever the
   * provider yields at that time.
   */
  @Override
  public IsNeedToShowIconTooltip get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static IsNeedToShowIconTooltip_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new IsNeedToShowIconTooltip_Factory(sessionRepositoryProvider);
  }

  public static IsNeedToShowIconTooltip newInstance(SessionRepository sessionRepository) {
    return new IsNeedToShowIconTooltip(sessionRepository);
  }
}
