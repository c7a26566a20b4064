/*
 * Sets the analyticsPostEvent field of an ItemViewHolder that already exists. injectMembers asks
 * the held provider for a value on each call and hands it to the static injectAnalyticsPostEvent,
 * which other code can also call directly with a value it already has.
 */
package com.jalberix.wialon.presentation.main.groups;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemViewHolder_MembersInjector
    implements MembersInjector<ItemViewHolder> {
  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public ItemViewHolder_MembersInjector(
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  @Override
  public void injectMembers(ItemViewHolder instance) {
    injectAnalyticsPostEvent(instance, analyticsPostEventProvider.get());
  }

  public static MembersInjector<ItemViewHolder> create(
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new ItemViewHolder_MembersInjector(analyticsPostEventProvider);
  }

  public static void injectAnalyticsPostEvent(
      ItemViewHolder instance, AnalyticsPostEvent analyticsPostEvent) {
    // Direct field write, so the field must be visible from this package. The value is stored as
    // given, null included.
    instance.analyticsPostEvent = analyticsPostEvent;
  }
}
