/*
 * Constructs GetNavigationMenuItems for Dagger from a SessionRepository provider. The provider is
 * kept from create until get resolves it and passes the result to newInstance.
 */
package com.jalberix.wialon.domain.interactor.menu;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNavigationMenuItems_Factory implements Factory<GetNavigationMenuItems> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetNavigationMenuItems_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetNavigationMenuItems get() {
    // The provider is resolved on each call rather than cached, so each new GetNavigationMenuItems
    // receives whatever repository the provider returns at that moment.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static GetNavigationMenuItems_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetNavigationMenuItems_Factory(sessionRepositoryProvider);
  }

  public static GetNavigationMenuItems newInstance(SessionRepository sessionRepository) {
    return new GetNavigationMenuItems(sessionRepository);
  }
}
