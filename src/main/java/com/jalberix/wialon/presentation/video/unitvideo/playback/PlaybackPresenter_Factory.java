/*
 * Supplies PlaybackPresenter instances. Seven providers are stored at construction, and on each
 * get() call each one is asked for a value that is handed to newInstance and from there to the
 * presenter constructor. The factory keeps no state besides the providers and caches nothing, so
 * every get() yields a separate presenter. The static create method builds the factory from the
 * same arguments as its constructor.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap;
import com.jalberix.wialon.domain.interactor.video.LoadPlayback;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackPresenter_Factory implements Factory<PlaybackPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  /**
   * Holds the provider of GetServerTimeWithZone under the name serverTime; its value is the
   * presenter's third argument.
   */
  private final Provider<GetServerTimeWithZone> serverTimeProvider;

  private final Provider<LoadPlayback> loadPlaybackProvider;

  /**
   * Yields a GetVideoUnitForMap, which reaches the presenter as its fifth argument under the name
   * getUnitWithState.
   */
  private final Provider<GetVideoUnitForMap> getUnitWithStateProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public PlaybackPresenter_Factory(Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<GetServerTimeWithZone> serverTimeProvider,
      Provider<LoadPlayback> loadPlaybackProvider,
      Provider<GetVideoUnitForMap> getUnitWithStateProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.serverTimeProvider = serverTimeProvider;
    this.loadPlaybackProvider = loadPlaybackProvider;
    this.getUnitWithStateProvider = getUnitWithStateProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  /**
   * Calls the seven providers once each, in parameter order; an exception from any of them stops
   * construction and reaches the caller.
   */
  @Override
  public PlaybackPresenter get() {
    return newInstance(subscriberProvider.get(), navigatorProvider.get(), serverTimeProvider.get(), loadPlaybackProvider.get(), getUnitWithStateProvider.get(), sessionRepositoryProvider.get(), analyticsPostEventProvider.get());
  }

  public static PlaybackPresenter_Factory create(Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<GetServerTimeWithZone> serverTimeProvider,
      Provider<LoadPlayback> loadPlaybackProvider,
      Provider<GetVideoUnitForMap> getUnitWithStateProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new PlaybackPresenter_Factory(subscriberProvider, navigatorProvider, serverTimeProvider, loadPlaybackProvider, getUnitWithStateProvider, sessionRepositoryProvider, analyticsPostEventProvider);
  }

  /**
   * Argument order mirrors the PlaybackPresenter constructor. The subscriber comes first here,
   * whereas in the full-screen playback factory in this package the unit lookup comes first.
   */
  public static PlaybackPresenter newInstance(EventSubscriber subscriber,
      AppNavigator navigator,
      GetServerTimeWithZone serverTime,
      LoadPlayback loadPlayback,
      GetVideoUnitForMap getUnitWithState,
      SessionRepository sessionRepository,
      AnalyticsPostEvent analyticsPostEvent) {
    return new PlaybackPresenter(subscriber, navigator, serverTime, loadPlayback, getUnitWithState, sessionRepository, analyticsPostEvent);
  }
}
