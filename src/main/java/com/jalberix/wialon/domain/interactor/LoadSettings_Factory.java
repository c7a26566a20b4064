/*
 * Hands out LoadSettings instances, each wrapping whatever SessionRepository the stored provider
 * yields when get() runs.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadSettings_Factory implements Factory<LoadSettings> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public LoadSettings_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * The provider is read on each call rather than once at construction, so its binding decides
   * whether instances share a repository.
   */
  @Override
  public LoadSettings get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static LoadSettings_Factory create(Provider<SessionRepository> sessionRepositoryProvider) {
    return new LoadSettings_Factory(sessionRepositoryProvider);
  }

  public static LoadSettings newInstance(SessionRepository sessionRepository) {
    return new LoadSettings(sessionRepository);
  }
}
