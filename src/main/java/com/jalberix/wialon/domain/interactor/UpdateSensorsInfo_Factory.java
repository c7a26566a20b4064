/*
 * Supplies UpdateSensorsInfo objects to Dagger: get() obtains an EventsRepository from the stored
 * provider, and newInstance wraps it in a new UpdateSensorsInfo.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.EventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateSensorsInfo_Factory implements Factory<UpdateSensorsInfo> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  public UpdateSensorsInfo_Factory(Provider<EventsRepository> eventsRepositoryProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public UpdateSensorsInfo get() {
    // Resolved on every call, so each UpdateSensorsInfo gets whatever repository the provider
    // returns at that moment.
    return newInstance(eventsRepositoryProvider.get());
  }

  public static UpdateSensorsInfo_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider) {
    return new UpdateSensorsInfo_Factory(eventsRepositoryProvider);
  }

  public static UpdateSensorsInfo newInstance(EventsRepository eventsRepository) {
    return new UpdateSensorsInfo(eventsRepository);
  }
}
