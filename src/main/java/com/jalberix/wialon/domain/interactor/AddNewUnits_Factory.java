/*
 * Builds AddNewUnits objects for Dagger. get() pulls a SessionRepository from the stored provider
 * and passes it to newInstance, which calls the constructor. Each get() call makes a new
 * AddNewUnits, and this class keeps no instance.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddNewUnits_Factory implements Factory<AddNewUnits> {
  /**
   * Set once in the constructor and read again on every get() call.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public AddNewUnits_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public AddNewUnits get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static AddNewUnits_Factory create(Provider<SessionRepository> sessionRepositoryProvider) {
    return new AddNewUnits_Factory(sessionRepositoryProvider);
  }

  public static AddNewUnits newInstance(SessionRepository sessionRepository) {
    return new AddNewUnits(sessionRepository);
  }
}
