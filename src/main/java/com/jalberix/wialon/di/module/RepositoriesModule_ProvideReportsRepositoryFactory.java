/*
 * Supplies a ReportsRepository built from seven dependencies: the reports remote and local
 * sources, the session, the geofence, batch and item remotes, and an EventObservable. The factory
 * stores the module with one provider per dependency and resolves them only inside get. There,
 * each provider is pulled in turn and the values go to RepositoriesModule.provideReportsRepository
 * through the static helper. That helper also works on its own when the caller already holds the
 * dependencies, and it rejects a null result with an exception. No repository is kept, so each get
 * reaches the module method again.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.reports.ReportsRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideReportsRepositoryFactory implements Factory<ReportsRepository> {
  private final RepositoriesModule module;

  private final Provider<ReportsRemote> remoteProvider;

  private final Provider<ReportsLocal> localProvider;

  private final Provider<SessionLocal> sessionProvider;

  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<EventObservable> observableProvider;

  /**
   * All seven providers are kept as given, and none is called during construction.
   */
  public RepositoriesModule_ProvideReportsRepositoryFactory(RepositoriesModule module,
      Provider<ReportsRemote> remoteProvider, Provider<ReportsLocal> localProvider,
      Provider<SessionLocal> sessionProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider,
      Provider<BatchRemote> batchRemoteProvider, Provider<ItemRemote> itemRemoteProvider,
      Provider<EventObservable> observableProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
    this.sessionProvider = sessionProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.observableProvider = observableProvider;
  }

  @Override
  public ReportsRepository get() {
    // Providers are asked left to right, from the reports remote to the observable. A failure in
    // one stops the remaining lookups and the module call.
    return provideReportsRepository(module, remoteProvider.get(), localProvider.get(), sessionProvider.get(), geoFenceRemoteProvider.get(), batchRemoteProvider.get(), itemRemoteProvider.get(), observableProvider.get());
  }

  public static RepositoriesModule_ProvideReportsRepositoryFactory create(RepositoriesModule module,
      Provider<ReportsRemote> remoteProvider, Provider<ReportsLocal> localProvider,
      Provider<SessionLocal> sessionProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider,
      Provider<BatchRemote> batchRemoteProvider, Provider<ItemRemote> itemRemoteProvider,
      Provider<EventObservable> observableProvider) {
    return new RepositoriesModule_ProvideReportsRepositoryFactory(module, remoteProvider, localProvider, sessionProvider, geoFenceRemoteProvider, batchRemoteProvider, itemRemoteProvider, observableProvider);
  }

  public static ReportsRepository provideReportsRepository(RepositoriesModule instance,
      ReportsRemote remote, ReportsLocal local, SessionLocal session, GeoFenceRemote geoFenceRemote,
      BatchRemote batchRemote, ItemRemote itemRemote, EventObservable eventObservable) {
    // The values are forwarded to the module method in the same positional order as the parameters
    // here.
    return Preconditions.checkNotNullFromProvides(instance.provideReportsRepository(remote, local, session, geoFenceRemote, batchRemote, itemRemote, eventObservable));
  }
}
