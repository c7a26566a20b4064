/*
 * Makes SetDoNotShowIconTooltip instances, wiring each to the SessionRepository that the stored
 * provider returns when get() executes.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetDoNotShowIconTooltip_Factory implements Factory<SetDoNotShowIconTooltip> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SetDoNotShowIconTooltip_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Every call returns a fresh object, and failures from the provider are not caught.
   */
  @Override
  public SetDoNotShowIconTooltip get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  /**
   * Static form of the constructor, taking the same single provider.
   */
  public static SetDoNotShowIconTooltip_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SetDoNotShowIconTooltip_Factory(sessionRepositoryProvider);
  }

  public static SetDoNotShowIconTooltip newInstance(SessionRepository sessionRepository) {
    return new SetDoNotShowIconTooltip(sessionRepository);
  }
}
