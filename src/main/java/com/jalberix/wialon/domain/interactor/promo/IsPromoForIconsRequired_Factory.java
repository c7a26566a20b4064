/*
 * Dagger factory yielding IsPromoForIconsRequired objects, each built from the SessionRepository
 * that the held provider returns when get() is called.
 */
package com.jalberix.wialon.domain.interactor.promo;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsPromoForIconsRequired_Factory implements Factory<IsPromoForIconsRequired> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public IsPromoForIconsRequired_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public IsPromoForIconsRequired get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  /**
   * Returns a new factory wrapping the provider. The provider is not invoked here, so creating the
   * factory does not touch the repository.
   */
  public static IsPromoForIconsRequired_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new IsPromoForIconsRequired_Factory(sessionRepositoryProvider);
  }

  public static IsPromoForIconsRequired newInstance(SessionRepository sessionRepository) {
    return new IsPromoForIconsRequired(sessionRepository);
  }
}
