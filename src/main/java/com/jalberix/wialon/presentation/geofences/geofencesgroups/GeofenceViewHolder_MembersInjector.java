/*
 * Supplies a GeofenceViewHolder with its analytics dependency after the holder is constructed,
 * through Dagger's MembersInjector contract. The provider is stored at creation and resolved on
 * each injectMembers call, and the static setter assigns the result straight to the holder's
 * field.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceViewHolder_MembersInjector
    implements MembersInjector<GeofenceViewHolder> {
  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public GeofenceViewHolder_MembersInjector(
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  public static MembersInjector<GeofenceViewHolder> create(
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new GeofenceViewHolder_MembersInjector(analyticsPostEventProvider);
  }

  @Override
  public void injectMembers(GeofenceViewHolder instance) {
    injectAnalyticsPostEvent(instance, analyticsPostEventProvider.get());
  }

  public static void injectAnalyticsPostEvent(
      GeofenceViewHolder instance, AnalyticsPostEvent analyticsPostEvent) {
    // A direct field write, so the holder's analyticsPostEvent must be accessible from this
    // package. Calling the setter again simply replaces the earlier value.
    instance.analyticsPostEvent = analyticsPostEvent;
  }
}
