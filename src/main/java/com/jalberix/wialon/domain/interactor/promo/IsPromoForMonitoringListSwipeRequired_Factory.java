/*
 * Produces IsPromoForMonitoringListSwipeRequired instances for Dagger, storing a SessionRepository
 * provider and resolving it only inside get().
 */
package com.jalberix.wialon.domain.interactor.promo;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsPromoForMonitoringListSwipeRequired_Factory implements Factory<IsPromoForMonitoringListSwipeRequired> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public IsPromoForMonitoringListSwipeRequired_Factory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public IsPromoForMonitoringListSwipeRequired get() {
    // Nothing is cached: each get() asks the provider again and wraps the result in a new object.
    // Two calls therefore give two separate instances, even if the repository behind them is
    // shared.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static IsPromoForMonitoringListSwipeRequired_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new IsPromoForMonitoringListSwipeRequired_Factory(sessionRepositoryProvider);
  }

  public static IsPromoForMonitoringListSwipeRequired newInstance(
      SessionRepository sessionRepository) {
    return new IsPromoForMonitoringListSwipeRequired(sessionRepository);
  }
}
