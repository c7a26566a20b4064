/*
 * Builds GetStreamLinkFromDevice use cases for Dagger. The video repository provider and the
 * session repository provider are kept from construction; get() resolves them, video first, and
 * hands both to newInstance, which calls the GetStreamLinkFromDevice constructor with the same
 * order. create wraps the constructor for static wiring.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.VideoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStreamLinkFromDevice_Factory implements Factory<GetStreamLinkFromDevice> {
  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetStreamLinkFromDevice_Factory(Provider<VideoRepository> videoRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetStreamLinkFromDevice get() {
    // Nothing is cached: every call asks both providers again and returns a new object, so callers
    // wanting one shared instance must scope it elsewhere.
    return newInstance(videoRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetStreamLinkFromDevice_Factory create(Provider<VideoRepository> videoRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetStreamLinkFromDevice_Factory(videoRepositoryProvider, sessionRepositoryProvider);
  }

  public static GetStreamLinkFromDevice newInstance(VideoRepository videoRepository,
      SessionRepository sessionRepository) {
    return new GetStreamLinkFromDevice(videoRepository, sessionRepository);
  }
}
