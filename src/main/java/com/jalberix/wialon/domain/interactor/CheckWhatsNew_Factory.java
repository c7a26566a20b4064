/*
 * Builds CheckWhatsNew objects from two repositories. get() resolves the AppSettingsRepository
 * provider first and the WhatsNewRepository provider second. newInstance then passes both, in that
 * order, to the constructor, and each get() produces a new object.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.WhatsNewRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckWhatsNew_Factory implements Factory<CheckWhatsNew> {
  private final Provider<AppSettingsRepository> appSettingsProvider;

  /**
   * Holds the WhatsNewRepository provider; the value it yields becomes the second constructor
   * argument.
   */
  private final Provider<WhatsNewRepository> whatNewRepoProvider;

  public CheckWhatsNew_Factory(Provider<AppSettingsRepository> appSettingsProvider,
      Provider<WhatsNewRepository> whatNewRepoProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.whatNewRepoProvider = whatNewRepoProvider;
  }

  @Override
  public CheckWhatsNew get() {
    return newInstance(appSettingsProvider.get(), whatNewRepoProvider.get());
  }

  public static CheckWhatsNew_Factory create(
      Provider<AppSettingsRepository> appSettingsProvider,
      Provider<WhatsNewRepository> whatNewRepoProvider) {
    return new CheckWhatsNew_Factory(appSettingsProvider, whatNewRepoProvider);
  }

  /**
   * Argument order here mirrors the CheckWhatsNew constructor: app settings first, whats-new
   * repository second.
   */
  public static CheckWhatsNew newInstance(AppSettingsRepository appSettings,
      WhatsNewRepository whatNewRepo) {
    return new CheckWhatsNew(appSettings, whatNewRepo);
  }
}
