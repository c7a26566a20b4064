/*
 * Turns DataSourceModule.provideEventsRemote into a Dagger factory for EventsRemote, feeding it a
 * RemoteCreator from rcProvider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideEventsRemoteFactory implements Factory<EventsRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideEventsRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  /**
   * Reads rcProvider and invokes the module on every call rather than reusing an earlier
   * EventsRemote.
   */
  @Override
  public EventsRemote get() {
    return provideEventsRemote(module, rcProvider.get());
  }

  public static DataSourceModule_ProvideEventsRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideEventsRemoteFactory(module, rcProvider);
  }

  /**
   * Callable without a factory instance. checkNotNullFromProvides makes a null module result throw
   * NullPointerException.
   */
  public static EventsRemote provideEventsRemote(DataSourceModule instance, RemoteCreator rc) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventsRemote(rc));
  }
}
