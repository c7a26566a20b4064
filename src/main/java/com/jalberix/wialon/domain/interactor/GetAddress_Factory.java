/*
 * Produces GetAddress objects that depend on four repositories. The constructor stores one
 * provider per repository. get() resolves the GIS, geofence, item and session providers in that
 * order and passes the results to newInstance, which forwards them unchanged to the GetAddress
 * constructor. create() only wraps providers, so no repository is requested until get() runs, and
 * each get() builds a new object.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.GisRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAddress_Factory implements Factory<GetAddress> {
  private final Provider<GisRepository> gisRepositoryProvider;

  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetAddress_Factory(Provider<GisRepository> gisRepositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.gisRepositoryProvider = gisRepositoryProvider;
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetAddress get() {
    // Arguments are evaluated left to right, so if one provider throws, the later ones are not
    // queried and no GetAddress is built.
    return newInstance(gisRepositoryProvider.get(), geoFenceRepositoryProvider.get(),
        itemRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetAddress_Factory create(Provider<GisRepository> gisRepositoryProvider,
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetAddress_Factory(gisRepositoryProvider, geoFenceRepositoryProvider, itemRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Parameter order must match the GetAddress constructor: gis, geofence, item, session.
   */
  public static GetAddress newInstance(GisRepository gisRepository,
      GeoFenceRepository geoFenceRepository, ItemRepository itemRepository,
      SessionRepository sessionRepository) {
    return new GetAddress(gisRepository, geoFenceRepository, itemRepository, sessionRepository);
  }
}
