/*
 * Builds a LocationRepository by taking a LocationProvider and an EventObservable from their
 * providers and handing them to RepositoriesModule.provideLocationRepository. The constructor and
 * create only store the module and the two providers, so nothing is built until get runs. Each get
 * call asks both providers again and calls the module method again, so no repository is kept
 * between calls.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.location.LocationProvider;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
  private final RepositoriesModule module;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideLocationRepositoryFactory(RepositoriesModule module,
      Provider<LocationProvider> locationProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.locationProvider = locationProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public LocationRepository get() {
    // Java evaluates arguments left to right, so the LocationProvider is obtained before the
    // EventObservable, and a failure in the first stops the second.
    return provideLocationRepository(module, locationProvider.get(), eventObservableProvider.get());
  }

  public static RepositoriesModule_ProvideLocationRepositoryFactory create(
      RepositoriesModule module, Provider<LocationProvider> locationProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideLocationRepositoryFactory(module, locationProvider, eventObservableProvider);
  }

  public static LocationRepository provideLocationRepository(RepositoriesModule instance,
      LocationProvider locationProvider, EventObservable eventObservable) {
    // If the module method returns null, an exception is raised here and null never reaches the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationRepository(locationProvider, eventObservable));
  }
}
