/*
 * Supplies a MigrationRepository built from a MigrationLocal and a NotificationLocal. Both are
 * fetched from injected providers only when get is called, then passed to
 * RepositoriesModule.provideMigrationRepository. The static create and provideMigrationRepository
 * methods give two entry points: wrap the providers in a factory, or call the module directly with
 * instances already in hand. No result is cached, so each get returns whatever the module method
 * produces on that call.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.migration.MigrationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.domain.repository.MigrationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideMigrationRepositoryFactory implements Factory<MigrationRepository> {
  private final RepositoriesModule module;

  private final Provider<MigrationLocal> migrationLocalProvider;

  private final Provider<NotificationLocal> notificationLocalProvider;

  public RepositoriesModule_ProvideMigrationRepositoryFactory(RepositoriesModule module,
    Provider<MigrationLocal> migrationLocalProvider, Provider<NotificationLocal> notificationLocalProvider) {
    this.module = module;
    this.migrationLocalProvider = migrationLocalProvider;
    this.notificationLocalProvider = notificationLocalProvider;
  }

  @Override
  public MigrationRepository get() {
    // Both providers are queried on every call, MigrationLocal first and NotificationLocal second.
    return provideMigrationRepository(module, migrationLocalProvider.get(), notificationLocalProvider.get());
  }

  public static RepositoriesModule_ProvideMigrationRepositoryFactory create(RepositoriesModule module,
      Provider<MigrationLocal> migrationLocalProvider, Provider<NotificationLocal> notificationLocalProvider) {
    return new RepositoriesModule_ProvideMigrationRepositoryFactory(module, migrationLocalProvider, notificationLocalProvider);
  }

  public static MigrationRepository provideMigrationRepository(RepositoriesModule instance,
      MigrationLocal migrationLocal, NotificationLocal notificationLocal) {
    // The not-null check turns a null from the module into an immediate exception at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideMigrationRepository(migrationLocal, notificationLocal));
  }
}
