/*
 * Supplies a GeoFencesListAdapter with its analytics dependency after the adapter already exists,
 * following Dagger's MembersInjector contract. The provider is kept from construction, and each
 * injectMembers call resolves it once and hands the result to the static setter. The setter writes
 * the adapter's field directly, so that field has to stay reachable from this package.
 */
package com.jalberix.wialon.presentation.geofences.geofences;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeoFencesListAdapter_MembersInjector implements MembersInjector<GeoFencesListAdapter> {
  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public GeoFencesListAdapter_MembersInjector(
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  public static MembersInjector<GeoFencesListAdapter> create(
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new GeoFencesListAdapter_MembersInjector(analyticsPostEventProvider);
  }

  @Override
  public void injectMembers(GeoFencesListAdapter instance) {
    // The provider is resolved at injection time, not when the injector is built. An adapter that
    // never passes through here keeps whatever value its field started with.
    injectAnalyticsPostEvent(instance, analyticsPostEventProvider.get());
  }

  public static void injectAnalyticsPostEvent(
      GeoFencesListAdapter instance, AnalyticsPostEvent analyticsPostEvent) {
    instance.analyticsPostEvent = analyticsPostEvent;
  }
}
