/*
 * Hands out SetDoNotShowInfoTooltip objects, each constructed around a SessionRepository obtained
 * from the held provider at call time.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetDoNotShowInfoTooltip_Factory implements Factory<SetDoNotShowInfoTooltip> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SetDoNotShowInfoTooltip_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Nothing is cached between calls, so only the provider decides whether repositories are shared.
   */
  @Override
  public SetDoNotShowInfoTooltip get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static SetDoNotShowInfoTooltip_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SetDoNotShowInfoTooltip_Factory(sessionRepositoryProvider);
  }

  /**
   * Builds one directly from an existing repository, skipping the provider.
   */
  public static SetDoNotShowInfoTooltip newInstance(SessionRepository sessionRepository) {
    return new SetDoNotShowInfoTooltip(sessionRepository);
  }
}
