/*
 * Builds a DeleteVideoFilesPresenter for Dagger by taking an EventSubscriber and a DeleteVideoFile
 * from the two providers it holds and passing them to the presenter's constructor.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files.delete;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.video.DeleteVideoFile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteVideoFilesPresenter_Factory implements Factory<DeleteVideoFilesPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<DeleteVideoFile> deleteVideoFileProvider;

  public DeleteVideoFilesPresenter_Factory(Provider<EventSubscriber> subscriberProvider,
      Provider<DeleteVideoFile> deleteVideoFileProvider) {
    this.subscriberProvider = subscriberProvider;
    this.deleteVideoFileProvider = deleteVideoFileProvider;
  }

  /**
   * Resolves both providers at call time rather than when the factory is built, so each call
   * yields a new presenter built from whatever the providers return at that moment.
   */
  @Override
  public DeleteVideoFilesPresenter get() {
    return newInstance(
        subscriberProvider.get(), deleteVideoFileProvider.get());
  }

  public static DeleteVideoFilesPresenter_Factory create(
      Provider<EventSubscriber> subscriberProvider,
      Provider<DeleteVideoFile> deleteVideoFileProvider) {
    return new DeleteVideoFilesPresenter_Factory(subscriberProvider, deleteVideoFileProvider);
  }

  /**
   * Skips the providers for callers that already hold both dependencies.
   */
  public static DeleteVideoFilesPresenter newInstance(EventSubscriber subscriber,
      DeleteVideoFile deleteVideoFile) {
    return new DeleteVideoFilesPresenter(subscriber, deleteVideoFile);
  }
}
