/*
 * Constructs SetNavigationMenuItems for Dagger from a single SessionRepository provider. create
 * stores the provider, and get resolves it and calls newInstance with the result.
 */
package com.jalberix.wialon.domain.interactor.menu;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetNavigationMenuItems_Factory implements Factory<SetNavigationMenuItems> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SetNavigationMenuItems_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SetNavigationMenuItems get() {
    // Nothing is cached here: each call resolves the provider once and returns a fresh
    // SetNavigationMenuItems built around that repository.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static SetNavigationMenuItems_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SetNavigationMenuItems_Factory(sessionRepositoryProvider);
  }

  public static SetNavigationMenuItems newInstance(SessionRepository sessionRepository) {
    return new SetNavigationMenuItems(sessionRepository);
  }
}
