/*
 * Supplies LiveStreamPresenter instances for Dagger. The constructor stores five providers, and
 * get() asks each of them for a value and hands the five results to newInstance, which calls the
 * presenter constructor. The static create method builds the factory from the same arguments as
 * the constructor. Nothing is cached here, so whether the underlying objects are shared depends
 * only on the providers passed in.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap;
import com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings;
import com.jalberix.wialon.domain.interactor.video.ListenUnitLocation;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStreamPresenter_Factory implements Factory<LiveStreamPresenter> {
  private final Provider<GetVideoUnitForMap> getVideoUnitForMapProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<GetUnitStreamsSettings> getUnitStreamsSettingsProvider;

  private final Provider<ListenUnitLocation> listenUnitLocationProvider;

  /**
   * Only stores the providers; none is invoked until get() runs.
   */
  public LiveStreamPresenter_Factory(Provider<GetVideoUnitForMap> getVideoUnitForMapProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<GetUnitStreamsSettings> getUnitStreamsSettingsProvider,
      Provider<ListenUnitLocation> listenUnitLocationProvider) {
    this.getVideoUnitForMapProvider = getVideoUnitForMapProvider;
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.getUnitStreamsSettingsProvider = getUnitStreamsSettingsProvider;
    this.listenUnitLocationProvider = listenUnitLocationProvider;
  }

  /**
   * Calls the providers in the order of the presenter's parameters, once each per call; a provider
   * that throws stops construction, and the exception reaches the caller.
   */
  @Override
  public LiveStreamPresenter get() {
    return newInstance(getVideoUnitForMapProvider.get(), subscriberProvider.get(), navigatorProvider.get(), getUnitStreamsSettingsProvider.get(), listenUnitLocationProvider.get());
  }

  public static LiveStreamPresenter_Factory create(
      Provider<GetVideoUnitForMap> getVideoUnitForMapProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<GetUnitStreamsSettings> getUnitStreamsSettingsProvider,
      Provider<ListenUnitLocation> listenUnitLocationProvider) {
    return new LiveStreamPresenter_Factory(getVideoUnitForMapProvider, subscriberProvider, navigatorProvider, getUnitStreamsSettingsProvider, listenUnitLocationProvider);
  }

  /**
   * Argument order must match the LiveStreamPresenter constructor exactly, since the values are
   * passed by position.
   */
  public static LiveStreamPresenter newInstance(GetVideoUnitForMap getVideoUnitForMap,
      EventSubscriber subscriber,
      AppNavigator navigator,
      GetUnitStreamsSettings getUnitStreamsSettings,
      ListenUnitLocation listenUnitLocation) {
    return new LiveStreamPresenter(getVideoUnitForMap, subscriber, navigator, getUnitStreamsSettings, listenUnitLocation);
  }
}
