/*
 * Creates HidePromoForMonitoringListSwipe objects for Dagger. The SessionRepository provider is
 * kept from construction, and get() resolves it and delegates to newInstance.
 */
package com.jalberix.wialon.domain.interactor.promo;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HidePromoForMonitoringListSwipe_Factory implements Factory<HidePromoForMonitoringListSwipe> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public HidePromoForMonitoringListSwipe_Factory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public HidePromoForMonitoringListSwipe get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static HidePromoForMonitoringListSwipe_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new HidePromoForMonitoringListSwipe_Factory(sessionRepositoryProvider);
  }

  /**
   * Builds the object from a repository already in hand. get() also ends here, which keeps a
   * single place where the constructor is called.
   */
  public static HidePromoForMonitoringListSwipe newInstance(SessionRepository sessionRepository) {
    return new HidePromoForMonitoringListSwipe(sessionRepository);
  }
}
