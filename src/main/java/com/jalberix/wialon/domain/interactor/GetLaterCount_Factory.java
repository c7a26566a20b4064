/*
 * Builds GetLaterCount interactors for Dagger from two javax.inject providers, one for
 * AppSettingsRepository and one for SessionRepository. The constructor only stores the providers.
 * Each get() pulls a repository from each provider and passes both to newInstance, which calls the
 * GetLaterCount constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLaterCount_Factory implements Factory<GetLaterCount> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetLaterCount_Factory(Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Nothing is cached here, so every call yields a new GetLaterCount. Java evaluates arguments
   * left to right, so the settings provider is queried before the session provider.
   */
  @Override
  public GetLaterCount get() {
    return newInstance(appSettingsRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetLaterCount_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetLaterCount_Factory(appSettingsRepositoryProvider, sessionRepositoryProvider);
  }

  public static GetLaterCount newInstance(AppSettingsRepository appSettingsRepository,
      SessionRepository sessionRepository) {
    return new GetLaterCount(appSettingsRepository, sessionRepository);
  }
}
