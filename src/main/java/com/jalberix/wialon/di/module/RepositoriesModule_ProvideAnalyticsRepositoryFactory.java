/*
 * Builds an AnalyticsRepository from an Android Context, a SessionLocal and an AppSettingsLocal by
 * handing all three to RepositoriesModule.provideAnalyticsRepository. The three providers are
 * stored at construction and are only called inside get(), in the order context, session,
 * settings. The result is of the AnalyticsRepository type that the batch repository factory in
 * this package takes as one of its inputs.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
  private final RepositoriesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  public RepositoriesModule_ProvideAnalyticsRepositoryFactory(RepositoriesModule module,
      Provider<Context> contextProvider, Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
  }

  @Override
  public AnalyticsRepository get() {
    // Arguments are evaluated left to right, so if an earlier provider throws, the later ones are
    // not called and no repository is built.
    return provideAnalyticsRepository(module, contextProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get());
  }

  public static RepositoriesModule_ProvideAnalyticsRepositoryFactory create(
      RepositoriesModule module, Provider<Context> contextProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider) {
    return new RepositoriesModule_ProvideAnalyticsRepositoryFactory(module, contextProvider, sessionLocalProvider, appSettingsLocalProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies get a null-checked repository without
   * going through providers.
   */
  public static AnalyticsRepository provideAnalyticsRepository(RepositoriesModule instance,
      Context context, SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsRepository(context, sessionLocal, appSettingsLocal));
  }
}
