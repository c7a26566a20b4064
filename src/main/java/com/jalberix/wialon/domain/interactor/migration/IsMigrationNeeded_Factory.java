/*
 * Gives Dagger IsMigrationNeeded objects from a MigrationRepository provider. The provider is
 * stored by create and resolved only when get is called.
 */
package com.jalberix.wialon.domain.interactor.migration;

import com.jalberix.wialon.domain.repository.MigrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsMigrationNeeded_Factory implements Factory<IsMigrationNeeded> {
  private final Provider<MigrationRepository> migrationRepoProvider;

  public IsMigrationNeeded_Factory(Provider<MigrationRepository> migrationRepoProvider) {
    this.migrationRepoProvider = migrationRepoProvider;
  }

  @Override
  public IsMigrationNeeded get() {
    // Each call asks the provider for a repository and wraps it in a new IsMigrationNeeded through
    // newInstance, so no instance is reused.
    return newInstance(migrationRepoProvider.get());
  }

  public static IsMigrationNeeded_Factory create(
      Provider<MigrationRepository> migrationRepoProvider) {
    return new IsMigrationNeeded_Factory(migrationRepoProvider);
  }

  public static IsMigrationNeeded newInstance(MigrationRepository migrationRepo) {
    return new IsMigrationNeeded(migrationRepo);
  }
}
