/*
 * Supplies DeleteVideoFile use cases for Dagger. The factory keeps a video repository provider and
 * a session repository provider; get() resolves them and calls newInstance, which passes them on
 * to the DeleteVideoFile constructor. Here the video repository comes first and the session
 * second, the reverse of the message factories.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.VideoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteVideoFile_Factory implements Factory<DeleteVideoFile> {
  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public DeleteVideoFile_Factory(Provider<VideoRepository> videoRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public DeleteVideoFile get() {
    // Each call builds a new DeleteVideoFile and asks both providers again, so no use case is
    // cached here.
    return newInstance(videoRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static DeleteVideoFile_Factory create(Provider<VideoRepository> videoRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new DeleteVideoFile_Factory(videoRepositoryProvider, sessionRepositoryProvider);
  }

  public static DeleteVideoFile newInstance(VideoRepository videoRepository,
      SessionRepository sessionRepository) {
    return new DeleteVideoFile(videoRepository, sessionRepository);
  }
}
