/*
 * Supplies SetIsScaleFActorEventSent objects wired to an AppSettingsRepository. The repository is
 * requested from the stored provider each time get() runs, not once when the factory is built.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetIsScaleFActorEventSent_Factory implements Factory<SetIsScaleFActorEventSent> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SetIsScaleFActorEventSent_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  /**
   * No instance is cached, so repeated calls give distinct objects, and the provider's binding
   * decides which repository each one holds.
   */
  @Override
  public SetIsScaleFActorEventSent get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static SetIsScaleFActorEventSent_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new SetIsScaleFActorEventSent_Factory(appSettingsRepositoryProvider);
  }

  /**
   * The construction path that get() uses, open to direct callers as well.
   */
  public static SetIsScaleFActorEventSent newInstance(
      AppSettingsRepository appSettingsRepository) {
    return new SetIsScaleFActorEventSent(appSettingsRepository);
  }
}
