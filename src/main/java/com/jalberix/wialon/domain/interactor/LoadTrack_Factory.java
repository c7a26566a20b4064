/*
 * Supplies LoadTrack objects backed by an EventsRepository taken from a provider. get() delegates
 * to the static newInstance(), which is the only place in this file where the LoadTrack
 * constructor is invoked.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadTrack_Factory implements Factory<LoadTrack> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  public LoadTrack_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public LoadTrack get() {
    return newInstance(eventsRepositoryProvider.get());
  }

  public static LoadTrack_Factory create(Provider<EventsRepository> eventsRepositoryProvider) {
    return new LoadTrack_Factory(eventsRepositoryProvider);
  }

  /**
   * Can be called directly with an existing repository, bypassing the provider.
   */
  public static LoadTrack newInstance(EventsRepository eventsRepository) {
    return new LoadTrack(eventsRepository);
  }
}
