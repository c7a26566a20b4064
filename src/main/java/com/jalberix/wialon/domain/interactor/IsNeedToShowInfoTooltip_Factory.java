/*
 * Produces IsNeedToShowInfoTooltip instances. The factory keeps one SessionRepository provider;
 * get() resolves it and hands the repository to newInstance, which calls the
 * IsNeedToShowInfoTooltip constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsNeedToShowInfoTooltip_Factory implements Factory<IsNeedToShowInfoTooltip> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public IsNeedToShowInfoTooltip_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public IsNeedToShowInfoTooltip get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  /**
   * Static twin of the constructor. It only stores the provider, so no repository is requested
   * until get() runs.
   */
  public static IsNeedToShowInfoTooltip_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new IsNeedToShowInfoTooltip_Factory(sessionRepositoryProvider);
  }

  public static IsNeedToShowInfoTooltip newInstance(SessionRepository sessionRepository) {
    return new IsNeedToShowInfoTooltip(sessionRepository);
  }
}
