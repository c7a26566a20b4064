/*
 * Supplies HidePromoForIcons instances to Dagger, building each one around a SessionRepository
 * taken from a stored provider at request time.
 */
package com.jalberix.wialon.domain.interactor.promo;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HidePromoForIcons_Factory implements Factory<HidePromoForIcons> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public HidePromoForIcons_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public HidePromoForIcons get() {
    // Every call yields a distinct HidePromoForIcons. Whether they share one SessionRepository
    // depends on the provider's binding, not on this class.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static HidePromoForIcons_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new HidePromoForIcons_Factory(sessionRepositoryProvider);
  }

  public static HidePromoForIcons newInstance(SessionRepository sessionRepository) {
    return new HidePromoForIcons(sessionRepository);
  }
}
