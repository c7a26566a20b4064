/*
 * Supplies PlaybackFullScreenPresenter instances for Dagger. The constructor only stores six
 * providers; get() then asks each for a value and passes the six results to newInstance, which
 * invokes the presenter constructor. The static create method does the same job as the
 * constructor. The factory caches no presenter or dependency, so any sharing depends only on how
 * the providers behave.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback;

import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap;
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback;
import com.jalberix.wialon.domain.interactor.video.SavePlayback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackFullScreenPresenter_Factory implements Factory<PlaybackFullScreenPresenter> {
  private final Provider<GetVideoUnitForMap> getVideoUnitForMapProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<GetPositionForPlayback> getPositionForPlaybackProvider;

  private final Provider<SavePlayback> savePlaybackProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  /**
   * Parameter order is the same here, in create and in newInstance, and all three must stay in
   * step with the presenter constructor.
   */
  public PlaybackFullScreenPresenter_Factory(Provider<GetVideoUnitForMap> getVideoUnitForMapProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetPositionForPlayback> getPositionForPlaybackProvider,
      Provider<SavePlayback> savePlaybackProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.getVideoUnitForMapProvider = getVideoUnitForMapProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.subscriberProvider = subscriberProvider;
    this.getPositionForPlaybackProvider = getPositionForPlaybackProvider;
    this.savePlaybackProvider = savePlaybackProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  /**
   * Resolves the providers in declaration order, one call each; if any provider throws, the later
   * ones are not called and no presenter is built.
   */
  @Override
  public PlaybackFullScreenPresenter get() {
    return newInstance(getVideoUnitForMapProvider.get(), sessionLocalProvider.get(), subscriberProvider.get(), getPositionForPlaybackProvider.get(), savePlaybackProvider.get(), analyticsPostEventProvider.get());
  }

  public static PlaybackFullScreenPresenter_Factory create(
      Provider<GetVideoUnitForMap> getVideoUnitForMapProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetPositionForPlayback> getPositionForPlaybackProvider,
      Provider<SavePlayback> savePlaybackProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new PlaybackFullScreenPresenter_Factory(getVideoUnitForMapProvider, sessionLocalProvider, subscriberProvider, getPositionForPlaybackProvider, savePlaybackProvider, analyticsPostEventProvider);
  }

  /**
   * Bypasses the providers for callers that already hold all six dependencies; values go to the
   * constructor by position, so their order matters.
   */
  public static PlaybackFullScreenPresenter newInstance(GetVideoUnitForMap getVideoUnitForMap,
      SessionLocal sessionLocal,
      EventSubscriber subscriber,
      GetPositionForPlayback getPositionForPlayback,
      SavePlayback savePlayback,
      AnalyticsPostEvent analyticsPostEvent) {
    return new PlaybackFullScreenPresenter(getVideoUnitForMap, sessionLocal, subscriber, getPositionForPlayback, savePlayback, analyticsPostEvent);
  }
}
