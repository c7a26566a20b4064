/*
 * Supplies SetUnitInfoTab objects to Dagger from a SessionRepository provider: get() fetches the
 * repository and passes it to newInstance, which calls the constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetUnitInfoTab_Factory implements Factory<SetUnitInfoTab> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SetUnitInfoTab_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SetUnitInfoTab get() {
    // Nothing is cached here, so two get() calls yield two distinct SetUnitInfoTab objects. A null
    // provider would throw NullPointerException at this point, not in the constructor.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static SetUnitInfoTab_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SetUnitInfoTab_Factory(sessionRepositoryProvider);
  }

  public static SetUnitInfoTab newInstance(SessionRepository sessionRepository) {
    return new SetUnitInfoTab(sessionRepository);
  }
}
