/*
 * Builds MigrateSettingsIfNeeded for Dagger from three providers: one for MigrationRepository, one
 * for SettingsRepository and one for AppSettingsRepository. create stores them, and get resolves
 * each one and passes the three results to newInstance. newInstance can also be used directly when
 * the repositories are already available.
 */
package com.jalberix.wialon.domain.interactor.migration;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.MigrationRepository;
import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrateSettingsIfNeeded_Factory implements Factory<MigrateSettingsIfNeeded> {
  private final Provider<MigrationRepository> migrationRepoProvider;

  private final Provider<SettingsRepository> settingsRepoProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public MigrateSettingsIfNeeded_Factory(Provider<MigrationRepository> migrationRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.migrationRepoProvider = migrationRepoProvider;
    this.settingsRepoProvider = settingsRepoProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public MigrateSettingsIfNeeded get() {
    // Providers are resolved left to right, migration, then settings, then app settings, and a new
    // object is built on every call. A failing provider ends the call before the constructor runs.
    return newInstance(migrationRepoProvider.get(), settingsRepoProvider.get(), appSettingsRepositoryProvider.get());
  }

  public static MigrateSettingsIfNeeded_Factory create(
      Provider<MigrationRepository> migrationRepoProvider,
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new MigrateSettingsIfNeeded_Factory(migrationRepoProvider, settingsRepoProvider, appSettingsRepositoryProvider);
  }

  public static MigrateSettingsIfNeeded newInstance(MigrationRepository migrationRepo,
      SettingsRepository settingsRepo, AppSettingsRepository appSettingsRepository) {
    // The arguments reach the constructor in the same order as the parameters here: migration,
    // settings, app settings.
    return new MigrateSettingsIfNeeded(migrationRepo, settingsRepo, appSettingsRepository);
  }
}
