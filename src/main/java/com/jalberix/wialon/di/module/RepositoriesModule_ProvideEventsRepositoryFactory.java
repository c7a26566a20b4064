/*
 * Builds an EventsRepository from five dependencies: an EventsRemote, a BatchRemote, an
 * ItemRemote, an ItemLocal and a SessionLocal. Each one is held as a Provider until get() runs. At
 * that point every provider is resolved and the values go through the static
 * provideEventsRepository into the module's method of the same name. The static form can also be
 * called directly with ready-made instances, and the module's result is checked for null before it
 * is returned.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.EventsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideEventsRepositoryFactory implements Factory<EventsRepository> {
  private final RepositoriesModule module;

  private final Provider<EventsRemote> eventsRemoteProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  private final Provider<ItemRemote> itemRemoteProvider;

  private final Provider<ItemLocal> itemLocalProvider;

  private final Provider<SessionLocal> sessionProvider;

  /**
   * The constructor only stores the providers and calls none of them, so no dependency is built
   * until get() is invoked. All five types differ, so passing them in the wrong order fails to
   * compile.
   */
  public RepositoriesModule_ProvideEventsRepositoryFactory(RepositoriesModule module,
      Provider<EventsRemote> eventsRemoteProvider, Provider<BatchRemote> batchRemoteProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<SessionLocal> sessionProvider) {
    this.module = module;
    this.eventsRemoteProvider = eventsRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public EventsRepository get() {
    // The providers are resolved in parameter order, from eventsRemote through session. All five
    // run again on every call, because this factory keeps no instance between calls.
    return provideEventsRepository(module, eventsRemoteProvider.get(), batchRemoteProvider.get(), itemRemoteProvider.get(), itemLocalProvider.get(), sessionProvider.get());
  }

  /**
   * Equivalent to calling the constructor. It gives the graph a single static entry point for
   * wiring the factory.
   */
  public static RepositoriesModule_ProvideEventsRepositoryFactory create(RepositoriesModule module,
      Provider<EventsRemote> eventsRemoteProvider, Provider<BatchRemote> batchRemoteProvider,
      Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider,
      Provider<SessionLocal> sessionProvider) {
    return new RepositoriesModule_ProvideEventsRepositoryFactory(module, eventsRemoteProvider, batchRemoteProvider, itemRemoteProvider, itemLocalProvider, sessionProvider);
  }

  public static EventsRepository provideEventsRepository(RepositoriesModule module,
      EventsRemote eventsRemote, BatchRemote batchRemote, ItemRemote itemRemote, ItemLocal itemLocal,
      SessionLocal session) {
    // A null return from the module's method makes checkNotNullFromProvides throw
    // NullPointerException, so a missing repository shows up here rather than at a later use.
    return Preconditions.checkNotNullFromProvides(module.provideEventsRepository(eventsRemote, batchRemote, itemRemote, itemLocal, session));
  }
}
