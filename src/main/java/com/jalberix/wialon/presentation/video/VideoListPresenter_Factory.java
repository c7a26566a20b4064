/*
 * Builds VideoListPresenter instances by resolving four providers and passing their values to the
 * presenter's constructor. The providers are captured once, in create or the constructor. get()
 * asks each one for a value on every call, so each call produces a new presenter. newInstance is
 * the shared construction step and can also be called with ready-made arguments.
 */
package com.jalberix.wialon.presentation.video;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen;
import com.jalberix.wialon.domain.interactor.video.SearchVideoUnits;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoListPresenter_Factory implements Factory<VideoListPresenter> {
  private final Provider<SearchVideoUnits> searchVideoUnitsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider;

  public VideoListPresenter_Factory(Provider<SearchVideoUnits> searchVideoUnitsProvider, Provider<EventSubscriber> subscriberProvider, Provider<AppNavigator> appNavigatorProvider, Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider) {
    this.searchVideoUnitsProvider = searchVideoUnitsProvider;
    this.subscriberProvider = subscriberProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.analyticsTrackScreenProvider = analyticsTrackScreenProvider;
  }

  @Override
  public VideoListPresenter get() {
    // Arguments are resolved left to right in the constructor's parameter order: search use case,
    // event subscriber, navigator, then screen tracker. Any change to the presenter's constructor
    // signature must be mirrored here, in create and in newInstance.
    return newInstance(searchVideoUnitsProvider.get(), subscriberProvider.get(), appNavigatorProvider.get(), analyticsTrackScreenProvider.get());
  }

  public static VideoListPresenter_Factory create(Provider<SearchVideoUnits> searchVideoUnitsProvider, Provider<EventSubscriber> subscriberProvider, Provider<AppNavigator> appNavigatorProvider, Provider<AnalyticsTrackScreen> analyticsTrackScreenProvider) {
    return new VideoListPresenter_Factory(searchVideoUnitsProvider, subscriberProvider, appNavigatorProvider, analyticsTrackScreenProvider);
  }

  public static VideoListPresenter newInstance(SearchVideoUnits searchVideoUnits,
      EventSubscriber subscriber, AppNavigator appNavigator,
      AnalyticsTrackScreen analyticsTrackScreen) {
    return new VideoListPresenter(searchVideoUnits, subscriber, appNavigator, analyticsTrackScreen);
  }
}
