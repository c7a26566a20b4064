/*
 * Creates GetDashboardGeoFences interactors from five repositories: geofences, items, session,
 * commands and reports. The providers are captured in the constructor or through create and are
 * asked for values only when get runs, so the factory can exist before any repository does. get
 * forwards the five resolved repositories to newInstance, which calls the interactor constructor
 * in the same positional order.
 */
package com.jalberix.wialon.domain.interactor.dashboard;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDashboardGeoFences_Factory implements Factory<GetDashboardGeoFences> {
  private final Provider<GeoFenceRepository> geoFenceRepositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  /**
   * Supplies the SessionRepository. It sits third here, while the other dashboard factories pass
   * the session repository last, so callers of create must follow this class's own order.
   */
  private final Provider<SessionRepository> sessionProvider;

  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetDashboardGeoFences_Factory(Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    this.geoFenceRepositoryProvider = geoFenceRepositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetDashboardGeoFences get() {
    // One call fetches one value from each of the five providers in field order and returns a new
    // interactor. Nothing is kept between calls.
    return newInstance(geoFenceRepositoryProvider.get(), itemRepositoryProvider.get(), sessionProvider.get(), commandRepositoryProvider.get(), reportsRepositoryProvider.get());
  }

  public static GetDashboardGeoFences_Factory create(
      Provider<GeoFenceRepository> geoFenceRepositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GetDashboardGeoFences_Factory(geoFenceRepositoryProvider, itemRepositoryProvider, sessionProvider, commandRepositoryProvider, reportsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the five repositories build the interactor without wrapping
   * them in providers.
   */
  public static GetDashboardGeoFences newInstance(GeoFenceRepository geoFenceRepository,
      ItemRepository itemRepository, SessionRepository session,
      CommandRepository commandRepository, ReportsRepository reportsRepository) {
    return new GetDashboardGeoFences(geoFenceRepository, itemRepository, session, commandRepository, reportsRepository);
  }
}
