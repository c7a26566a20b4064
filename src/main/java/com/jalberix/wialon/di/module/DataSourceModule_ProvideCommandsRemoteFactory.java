/*
 * Builds a CommandRemote for Dagger from DataSourceModule.provideCommandsRemote, with the
 * RemoteCreator taken from rcProvider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCommandsRemoteFactory implements Factory<CommandRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideCommandsRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  /**
   * Nothing is cached: every call resolves rcProvider and calls the module, so the module method
   * runs once per call.
   */
  @Override
  public CommandRemote get() {
    return provideCommandsRemote(module, rcProvider.get());
  }

  /**
   * Takes the same arguments as the constructor and builds the factory without a direct call to
   * new.
   */
  public static DataSourceModule_ProvideCommandsRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideCommandsRemoteFactory(module, rcProvider);
  }

  /**
   * Forwards to the module and fails with NullPointerException through checkNotNullFromProvides if
   * the module returns null.
   */
  public static CommandRemote provideCommandsRemote(DataSourceModule instance, RemoteCreator rc) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommandsRemote(rc));
  }
}
