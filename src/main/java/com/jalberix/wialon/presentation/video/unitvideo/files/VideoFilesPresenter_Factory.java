/*
 * Assembles VideoFilesPresenter objects from four dependencies: an event subscriber, the
 * navigator, a video files use case and a server-time-with-zone use case. The four providers are
 * stored once. Each get() call asks every provider for a value and forwards the results to
 * newInstance, which invokes the presenter's constructor. Repeated calls therefore return distinct
 * presenters.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.video.GetVideoFiles;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoFilesPresenter_Factory implements Factory<VideoFilesPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Held as navigatorProvider and typed AppNavigator, matching the navigator parameter of the
   * presenter constructor.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<GetVideoFiles> getVideoFilesProvider;

  private final Provider<GetServerTimeWithZone> getServerTimeWithZoneProvider;

  public VideoFilesPresenter_Factory(Provider<EventSubscriber> subscriberProvider, Provider<AppNavigator> navigatorProvider, Provider<GetVideoFiles> getVideoFilesProvider, Provider<GetServerTimeWithZone> getServerTimeWithZoneProvider) {
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.getVideoFilesProvider = getVideoFilesProvider;
    this.getServerTimeWithZoneProvider = getServerTimeWithZoneProvider;
  }

  @Override
  public VideoFilesPresenter get() {
    // Values are resolved in the constructor's parameter order. If a provider throws, construction
    // stops before the presenter is created.
    return newInstance(subscriberProvider.get(), navigatorProvider.get(), getVideoFilesProvider.get(), getServerTimeWithZoneProvider.get());
  }

  public static VideoFilesPresenter_Factory create(Provider<EventSubscriber> subscriberProvider, Provider<AppNavigator> navigatorProvider, Provider<GetVideoFiles> getVideoFilesProvider, Provider<GetServerTimeWithZone> getServerTimeWithZoneProvider) {
    return new VideoFilesPresenter_Factory(subscriberProvider, navigatorProvider, getVideoFilesProvider, getServerTimeWithZoneProvider);
  }

  public static VideoFilesPresenter newInstance(EventSubscriber subscriber,
      AppNavigator navigator, GetVideoFiles getVideoFiles,
      GetServerTimeWithZone getServerTimeWithZone) {
    return new VideoFilesPresenter(subscriber, navigator, getVideoFiles, getServerTimeWithZone);
  }
}
