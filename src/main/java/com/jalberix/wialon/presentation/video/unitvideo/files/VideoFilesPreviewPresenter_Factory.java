/*
 * Constructs VideoFilesPreviewPresenter objects from nine providers. They cover the unit-for-map
 * lookup, event subscription, navigation, loading and listening for unit locations, and playback
 * position. They also cover saving visibility settings and reading camera visibility settings for
 * video files, plus analytics events. The constructor and create only store the providers. On each
 * get() call every provider is asked for a value in the presenter constructor's parameter order,
 * and the results go through newInstance to a new presenter, so each call yields a separate
 * object.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap;
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback;
import com.jalberix.wialon.domain.interactor.video.GetVideoFilesCameraVisibilitySettings;
import com.jalberix.wialon.domain.interactor.video.ListenUnitLocation;
import com.jalberix.wialon.domain.interactor.video.LoadUnitLocations;
import com.jalberix.wialon.domain.interactor.video.SaveVideoFilesVisibilitySettings;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dependencies are fixed at construction. To add one, the new parameter must go in the same
 * position in the field list, the constructor, create, get and newInstance.
 */
public final class VideoFilesPreviewPresenter_Factory implements Factory<VideoFilesPreviewPresenter> {
  private final Provider<GetVideoUnitForMap> getVideoUnitForMapProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  /**
   * Location loading and location listening are separate use cases with separate providers. They
   * sit fourth and ninth in the argument list, not next to each other.
   */
  private final Provider<LoadUnitLocations> loadUnitLocationsProvider;

  private final Provider<GetPositionForPlayback> getPositionForFilesProvider;

  /**
   * The save use case handles visibility settings and the read use case handles camera visibility
   * settings. They are passed sixth and seventh, save before read.
   */
  private final Provider<SaveVideoFilesVisibilitySettings> saveVideoFilesVisibilitySettingsProvider;

  private final Provider<GetVideoFilesCameraVisibilitySettings> getVideoFilesCameraVisibilitySettingsProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<ListenUnitLocation> listenUnitLocationProvider;

  public VideoFilesPreviewPresenter_Factory(Provider<GetVideoUnitForMap> getVideoUnitForMapProvider, Provider<EventSubscriber> subscriberProvider, Provider<AppNavigator> navigatorProvider, Provider<LoadUnitLocations> loadUnitLocationsProvider, Provider<GetPositionForPlayback> getPositionForFilesProvider, Provider<SaveVideoFilesVisibilitySettings> saveVideoFilesVisibilitySettingsProvider, Provider<GetVideoFilesCameraVisibilitySettings> getVideoFilesCameraVisibilitySettingsProvider, Provider<AnalyticsPostEvent> analyticsPostEventProvider, Provider<ListenUnitLocation> listenUnitLocationProvider) {
    this.getVideoUnitForMapProvider = getVideoUnitForMapProvider;
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.loadUnitLocationsProvider = loadUnitLocationsProvider;
    this.getPositionForFilesProvider = getPositionForFilesProvider;
    this.saveVideoFilesVisibilitySettingsProvider = saveVideoFilesVisibilitySettingsProvider;
    this.getVideoFilesCameraVisibilitySettingsProvider = getVideoFilesCameraVisibilitySettingsProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.listenUnitLocationProvider = listenUnitLocationProvider;
  }

  @Override
  public VideoFilesPreviewPresenter get() {
    // All nine get() calls run before the presenter exists. If any of them fails, construction
    // aborts and no partly built presenter results.
    return newInstance(getVideoUnitForMapProvider.get(), subscriberProvider.get(), navigatorProvider.get(), loadUnitLocationsProvider.get(), getPositionForFilesProvider.get(), saveVideoFilesVisibilitySettingsProvider.get(), getVideoFilesCameraVisibilitySettingsProvider.get(), analyticsPostEventProvider.get(), listenUnitLocationProvider.get());
  }

  public static VideoFilesPreviewPresenter_Factory create(Provider<GetVideoUnitForMap> getVideoUnitForMapProvider, Provider<EventSubscriber> subscriberProvider, Provider<AppNavigator> navigatorProvider, Provider<LoadUnitLocations> loadUnitLocationsProvider, Provider<GetPositionForPlayback> getPositionForFilesProvider, Provider<SaveVideoFilesVisibilitySettings> saveVideoFilesVisibilitySettingsProvider, Provider<GetVideoFilesCameraVisibilitySettings> getVideoFilesCameraVisibilitySettingsProvider, Provider<AnalyticsPostEvent> analyticsPostEventProvider, Provider<ListenUnitLocation> listenUnitLocationProvider) {
    return new VideoFilesPreviewPresenter_Factory(getVideoUnitForMapProvider, subscriberProvider, navigatorProvider, loadUnitLocationsProvider, getPositionForFilesProvider, saveVideoFilesVisibilitySettingsProvider, getVideoFilesCameraVisibilitySettingsProvider, analyticsPostEventProvider, listenUnitLocationProvider);
  }

  /**
   * Takes the nine dependencies already resolved, so it can build the presenter without any
   * providers.
   */
  public static VideoFilesPreviewPresenter newInstance(GetVideoUnitForMap getVideoUnitForMap,
      EventSubscriber subscriber, AppNavigator navigator, LoadUnitLocations loadUnitLocations,
      GetPositionForPlayback getPositionForFiles,
      SaveVideoFilesVisibilitySettings saveVideoFilesVisibilitySettings,
      GetVideoFilesCameraVisibilitySettings getVideoFilesCameraVisibilitySettings,
      AnalyticsPostEvent analyticsPostEvent, ListenUnitLocation listenUnitLocation) {
    return new VideoFilesPreviewPresenter(getVideoUnitForMap, subscriber, navigator, loadUnitLocations, getPositionForFiles, saveVideoFilesVisibilitySettings, getVideoFilesCameraVisibilitySettings, analyticsPostEvent, listenUnitLocation);
  }
}
