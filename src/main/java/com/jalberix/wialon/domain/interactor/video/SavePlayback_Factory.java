/*
 * Builds SavePlayback use cases for Dagger from a video repository provider and a session
 * repository provider. Each get() resolves them in that order and passes them to newInstance,
 * which calls the SavePlayback constructor.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.VideoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavePlayback_Factory implements Factory<SavePlayback> {
  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SavePlayback_Factory(Provider<VideoRepository> videoRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SavePlayback get() {
    // A new SavePlayback is returned on every call; repository sharing depends on how the
    // providers are scoped.
    return newInstance(videoRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static SavePlayback_Factory create(Provider<VideoRepository> videoRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SavePlayback_Factory(videoRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Builds the use case straight from ready repositories; nothing here checks either argument for
   * null.
   */
  public static SavePlayback newInstance(VideoRepository videoRepository,
      SessionRepository sessionRepository) {
    return new SavePlayback(videoRepository, sessionRepository);
  }
}
