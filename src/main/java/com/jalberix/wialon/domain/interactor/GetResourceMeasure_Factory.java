/*
 * Produces GetResourceMeasure instances: each get() resolves the stored SessionRepository provider
 * and passes the result to newInstance.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetResourceMeasure_Factory implements Factory<GetResourceMeasure> {
  private final Provider<SessionRepository> sessionProvider;

  public GetResourceMeasure_Factory(Provider<SessionRepository> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  /**
   * Every call returns a new GetResourceMeasure. Whether these instances share one
   * SessionRepository depends on what the provider returns.
   */
  @Override
  public GetResourceMeasure get() {
    return newInstance(sessionProvider.get());
  }

  public static GetResourceMeasure_Factory create(Provider<SessionRepository> sessionProvider) {
    return new GetResourceMeasure_Factory(sessionProvider);
  }

  public static GetResourceMeasure newInstance(SessionRepository session) {
    return new GetResourceMeasure(session);
  }
}
