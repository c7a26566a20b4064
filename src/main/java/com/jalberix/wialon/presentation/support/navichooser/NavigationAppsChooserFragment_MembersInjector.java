/*
 * Sets the appSettingsLocal field of a NavigationAppsChooserFragment, using the Provider passed in
 * at construction and following Dagger's MembersInjector contract. Each injectMembers call asks
 * the provider for an AppSettingsLocal and passes it to the static injectAppSettingsLocal. That
 * method writes the field directly, so the field must be reachable from this package.
 */
package com.jalberix.wialon.presentation.support.navichooser;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationAppsChooserFragment_MembersInjector implements MembersInjector<NavigationAppsChooserFragment> {
  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  public NavigationAppsChooserFragment_MembersInjector(
      Provider<AppSettingsLocal> appSettingsLocalProvider) {
    this.appSettingsLocalProvider = appSettingsLocalProvider;
  }

  public static MembersInjector<NavigationAppsChooserFragment> create(
      Provider<AppSettingsLocal> appSettingsLocalProvider) {
    return new NavigationAppsChooserFragment_MembersInjector(appSettingsLocalProvider);
  }

  @Override
  public void injectMembers(NavigationAppsChooserFragment instance) {
    // get() is called on every injection, so whether fragments share one AppSettingsLocal depends
    // on the provider, not on this class.
    injectAppSettingsLocal(instance, appSettingsLocalProvider.get());
  }

  public static void injectAppSettingsLocal(NavigationAppsChooserFragment instance,
      AppSettingsLocal appSettingsLocal) {
    instance.appSettingsLocal = appSettingsLocal;
  }
}
