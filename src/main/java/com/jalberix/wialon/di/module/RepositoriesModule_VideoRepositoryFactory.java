/*
 * Supplies a VideoRepository by passing a VideoRemote, taken from its provider when get runs, to
 * the module method videoRepository. The factory keeps no instance, so each get asks the provider
 * and the module again.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.video.VideoRemote;
import com.jalberix.wialon.domain.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_VideoRepositoryFactory implements Factory<VideoRepository> {
  private final RepositoriesModule module;

  private final Provider<VideoRemote> videoRemoteProvider;

  public RepositoriesModule_VideoRepositoryFactory(RepositoriesModule module,
      Provider<VideoRemote> videoRemoteProvider) {
    this.module = module;
    this.videoRemoteProvider = videoRemoteProvider;
  }

  @Override
  public VideoRepository get() {
    return videoRepository(module, videoRemoteProvider.get());
  }

  public static RepositoriesModule_VideoRepositoryFactory create(RepositoriesModule module,
      Provider<VideoRemote> videoRemoteProvider) {
    return new RepositoriesModule_VideoRepositoryFactory(module, videoRemoteProvider);
  }

  public static VideoRepository videoRepository(RepositoriesModule instance,
      VideoRemote videoRemote) {
    // Throws rather than returning null when the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.videoRepository(videoRemote));
  }
}
