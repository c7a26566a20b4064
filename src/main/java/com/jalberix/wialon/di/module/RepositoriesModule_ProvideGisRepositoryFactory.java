/*
 * Supplies a GisRepository by passing a GisLocal, a GisRemote, a SessionLocal and an
 * EventObservable to the module's provideGisRepository. The GisLocal comes from chProvider and the
 * GisRemote from gapProvider. All four providers are resolved only when get() runs, and their
 * values are passed through the static provide method, which also rejects a null result.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.GisRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideGisRepositoryFactory implements Factory<GisRepository> {
  private final RepositoriesModule module;

  /**
   * Holds the Provider that supplies the GisLocal argument.
   */
  private final Provider<GisLocal> chProvider;

  /**
   * Holds the Provider that supplies the GisRemote argument.
   */
  private final Provider<GisRemote> gapProvider;

  private final Provider<SessionLocal> sessionProvider;

  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideGisRepositoryFactory(RepositoriesModule module,
      Provider<GisLocal> chProvider, Provider<GisRemote> gapProvider,
      Provider<SessionLocal> sessionProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.chProvider = chProvider;
    this.gapProvider = gapProvider;
    this.sessionProvider = sessionProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public GisRepository get() {
    // chProvider is resolved first and eventObservableProvider last, matching the module method's
    // parameter order. Every call resolves all four providers again and asks the module anew.
    return provideGisRepository(module, chProvider.get(), gapProvider.get(), sessionProvider.get(), eventObservableProvider.get());
  }

  public static RepositoriesModule_ProvideGisRepositoryFactory create(RepositoriesModule module,
      Provider<GisLocal> chProvider, Provider<GisRemote> gapProvider,
      Provider<SessionLocal> sessionProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideGisRepositoryFactory(module, chProvider, gapProvider, sessionProvider, eventObservableProvider);
  }

  /**
   * Takes already-resolved instances, so callers can skip the providers. The parameter order must
   * match the module's provideGisRepository.
   */
  public static GisRepository provideGisRepository(RepositoriesModule module, GisLocal gisLocal,
      GisRemote gisRemote, SessionLocal session, EventObservable eventObservable) {
    // checkNotNullFromProvides throws NullPointerException when the module hands back null.
    return Preconditions.checkNotNullFromProvides(module.provideGisRepository(gisLocal, gisRemote, session, eventObservable));
  }
}
