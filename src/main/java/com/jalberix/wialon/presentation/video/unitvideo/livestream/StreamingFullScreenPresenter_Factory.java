/*
 * Creates StreamingFullScreenPresenter objects. On each get() call it reads a GetVideoUnitForMap,
 * a SessionLocal and an EventSubscriber from its three providers and passes them, in that order,
 * to the presenter constructor through newInstance.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream;

import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamingFullScreenPresenter_Factory implements Factory<StreamingFullScreenPresenter> {
  private final Provider<GetVideoUnitForMap> getVideoUnitForMapProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  public StreamingFullScreenPresenter_Factory(
      Provider<GetVideoUnitForMap> getVideoUnitForMapProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.getVideoUnitForMapProvider = getVideoUnitForMapProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.subscriberProvider = subscriberProvider;
  }

  /**
   * Produces a new presenter per call; the providers decide whether the three dependencies are
   * fresh or shared between presenters.
   */
  @Override
  public StreamingFullScreenPresenter get() {
    return newInstance(
        getVideoUnitForMapProvider.get(), sessionLocalProvider.get(), subscriberProvider.get());
  }

  public static StreamingFullScreenPresenter_Factory create(
      Provider<GetVideoUnitForMap> getVideoUnitForMapProvider,
      Provider<SessionLocal> sessionLocalProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new StreamingFullScreenPresenter_Factory(getVideoUnitForMapProvider, sessionLocalProvider, subscriberProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the presenter directly, with no
   * providers involved; the argument order mirrors the presenter constructor.
   */
  public static StreamingFullScreenPresenter newInstance(GetVideoUnitForMap getVideoUnitForMap,
      SessionLocal sessionLocal,
      EventSubscriber subscriber) {
    return new StreamingFullScreenPresenter(getVideoUnitForMap, sessionLocal, subscriber);
  }
}
