/*
 * Fills the analyticsPostEvent field of an already created UnitsListAdapter. injectMembers fetches
 * a value from the held provider on every call and passes it to the static
 * injectAnalyticsPostEvent, which code already holding a value can also call directly.
 */
package com.jalberix.wialon.presentation.main.units;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitsListAdapter_MembersInjector
    implements MembersInjector<UnitsListAdapter> {
  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public UnitsListAdapter_MembersInjector(
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  @Override
  public void injectMembers(UnitsListAdapter instance) {
    injectAnalyticsPostEvent(instance, analyticsPostEventProvider.get());
  }

  public static MembersInjector<UnitsListAdapter> create(
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new UnitsListAdapter_MembersInjector(analyticsPostEventProvider);
  }

  public static void injectAnalyticsPostEvent(
      UnitsListAdapter instance, AnalyticsPostEvent analyticsPostEvent) {
    // Plain field assignment that needs package access to the field. Whatever value is passed,
    // null included, is stored.
    instance.analyticsPostEvent = analyticsPostEvent;
  }
}
