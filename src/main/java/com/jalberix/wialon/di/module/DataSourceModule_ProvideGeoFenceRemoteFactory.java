/*
 * Provides GeoFenceRemote to Dagger by calling DataSourceModule.provideGeoFenceRemote with a
 * RemoteCreator from rcProvider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideGeoFenceRemoteFactory implements Factory<GeoFenceRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideGeoFenceRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  /**
   * No caching happens here: each call resolves rcProvider and runs the module method again.
   */
  @Override
  public GeoFenceRemote get() {
    return provideGeoFenceRemote(module, rcProvider.get());
  }

  /**
   * Stores its arguments without resolving the provider; resolution waits for get.
   */
  public static DataSourceModule_ProvideGeoFenceRemoteFactory create(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideGeoFenceRemoteFactory(module, rcProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null, so get
   * never yields null.
   */
  public static GeoFenceRemote provideGeoFenceRemote(DataSourceModule instance, RemoteCreator rc) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeoFenceRemote(rc));
  }
}
