/*
 * Creates GetCurrentResourceMeasure objects. get() reads a SessionRepository from the stored
 * provider, and newInstance forwards it to the constructor, giving one new object per call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentResourceMeasure_Factory implements Factory<GetCurrentResourceMeasure> {
  private final Provider<SessionRepository> sessionProvider;

  public GetCurrentResourceMeasure_Factory(Provider<SessionRepository> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public GetCurrentResourceMeasure get() {
    return newInstance(sessionProvider.get());
  }

  public static GetCurrentResourceMeasure_Factory create(
      Provider<SessionRepository> sessionProvider) {
    return new GetCurrentResourceMeasure_Factory(sessionProvider);
  }

  /**
   * Builds the object directly from a SessionRepository already at hand, without going through a
   * provider.
   */
  public static GetCurrentResourceMeasure newInstance(SessionRepository session) {
    return new GetCurrentResourceMeasure(session);
  }
}
