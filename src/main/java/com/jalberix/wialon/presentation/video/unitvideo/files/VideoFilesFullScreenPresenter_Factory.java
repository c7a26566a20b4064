/*
 * Produces VideoFilesFullScreenPresenter instances from four dependencies: a unit-for-map use
 * case, the local session store, a playback position use case and an event subscriber. create and
 * the constructor only keep the providers. get() resolves them in order and passes the values
 * through newInstance to the presenter's constructor, giving a new presenter per call.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files;

import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap;
import com.jalberix.wialon.domain.interactor.video.GetPositionForPlayback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoFilesFullScreenPresenter_Factory implements Factory<VideoFilesFullScreenPresenter> {
  private final Provider<GetVideoUnitForMap> getVideoUnitForMapProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  /**
   * Typed as GetPositionForPlayback but named for files. It is passed to the presenter's
   * getPositionForFiles parameter.
   */
  private final Provider<GetPositionForPlayback> getPositionForFilesProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  public VideoFilesFullScreenPresenter_Factory(Provider<GetVideoUnitForMap> getVideoUnitForMapProvider, Provider<SessionLocal> sessionLocalProvider, Provider<GetPositionForPlayback> getPositionForFilesProvider, Provider<EventSubscriber> subscriberProvider) {
    this.getVideoUnitForMapProvider = getVideoUnitForMapProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.getPositionForFilesProvider = getPositionForFilesProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public VideoFilesFullScreenPresenter get() {
    // The session store comes from the data repository package rather than an interactor. This
    // presenter receives it directly alongside the use cases, in second position.
    return newInstance(getVideoUnitForMapProvider.get(), sessionLocalProvider.get(), getPositionForFilesProvider.get(), subscriberProvider.get());
  }

  public static VideoFilesFullScreenPresenter_Factory create(Provider<GetVideoUnitForMap> getVideoUnitForMapProvider, Provider<SessionLocal> sessionLocalProvider, Provider<GetPositionForPlayback> getPositionForFilesProvider, Provider<EventSubscriber> subscriberProvider) {
    return new VideoFilesFullScreenPresenter_Factory(getVideoUnitForMapProvider, sessionLocalProvider, getPositionForFilesProvider, subscriberProvider);
  }

  public static VideoFilesFullScreenPresenter newInstance(
      GetVideoUnitForMap getVideoUnitForMap, SessionLocal sessionLocal,
      GetPositionForPlayback getPositionForFiles, EventSubscriber subscriber) {
    return new VideoFilesFullScreenPresenter(getVideoUnitForMap, sessionLocal, getPositionForFiles, subscriber);
  }
}
