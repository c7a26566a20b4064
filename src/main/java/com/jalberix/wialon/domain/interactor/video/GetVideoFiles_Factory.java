/*
 * Builds GetVideoFiles use cases for Dagger from three repository providers: video, item and
 * session. get() resolves all three and passes them to newInstance, which hands them to the
 * GetVideoFiles constructor in that order. create mirrors the constructor, and newInstance lets
 * code that already holds the repositories build the use case without providers.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.VideoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetVideoFiles_Factory implements Factory<GetVideoFiles> {
  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetVideoFiles_Factory(Provider<VideoRepository> videoRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetVideoFiles get() {
    // Arguments are evaluated left to right, so the providers are read as video, item, then
    // session. If one of them throws, the later ones are not called and no use case is built. Each
    // call creates a new GetVideoFiles.
    return newInstance(videoRepositoryProvider.get(), itemRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetVideoFiles_Factory create(Provider<VideoRepository> videoRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetVideoFiles_Factory(videoRepositoryProvider, itemRepositoryProvider, sessionRepositoryProvider);
  }

  public static GetVideoFiles newInstance(VideoRepository videoRepository,
      ItemRepository itemRepository, SessionRepository sessionRepository) {
    return new GetVideoFiles(videoRepository, itemRepository, sessionRepository);
  }
}
