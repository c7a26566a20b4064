/*
 * Hands Dagger a BatchRemote by giving a RemoteCreator from rcProvider to
 * DataSourceModule.provideBatchRemote.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideBatchRemoteFactory implements Factory<BatchRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideBatchRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  /**
   * Each call draws a RemoteCreator from rcProvider and runs the module method again; the factory
   * holds no result.
   */
  @Override
  public BatchRemote get() {
    return provideBatchRemote(module, rcProvider.get());
  }

  public static DataSourceModule_ProvideBatchRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideBatchRemoteFactory(module, rcProvider);
  }

  /**
   * Static, so a caller holding a module and a RemoteCreator can skip the factory.
   * checkNotNullFromProvides turns a null result into NullPointerException.
   */
  public static BatchRemote provideBatchRemote(DataSourceModule instance, RemoteCreator rc) {
    return Preconditions.checkNotNullFromProvides(instance.provideBatchRemote(rc));
  }
}
