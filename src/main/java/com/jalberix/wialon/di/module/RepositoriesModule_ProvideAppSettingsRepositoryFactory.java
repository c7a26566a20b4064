/*
 * Builds an AppSettingsRepository from a single AppSettingsLocal by passing it to
 * RepositoriesModule.provideAppSettingsRepository. The AppSettingsLocal it asks for is the type
 * the DataSourceModule settings factory produces, so this repository sits one step above that
 * local store.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAppSettingsRepositoryFactory implements Factory<AppSettingsRepository> {
  private final RepositoriesModule module;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  public RepositoriesModule_ProvideAppSettingsRepositoryFactory(RepositoriesModule module,
      Provider<AppSettingsLocal> appSettingsLocalProvider) {
    this.module = module;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
  }

  @Override
  public AppSettingsRepository get() {
    // Both the provider lookup and the module call happen on every invocation; this class caches
    // nothing.
    return provideAppSettingsRepository(module, appSettingsLocalProvider.get());
  }

  public static RepositoriesModule_ProvideAppSettingsRepositoryFactory create(
      RepositoriesModule module, Provider<AppSettingsLocal> appSettingsLocalProvider) {
    return new RepositoriesModule_ProvideAppSettingsRepositoryFactory(module, appSettingsLocalProvider);
  }

  public static AppSettingsRepository provideAppSettingsRepository(RepositoriesModule instance,
      AppSettingsLocal appSettingsLocal) {
    // Rejects a null repository with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppSettingsRepository(appSettingsLocal));
  }
}
