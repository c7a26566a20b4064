/*
 * Supplies an EventObservable by taking an EventFactory from its provider and passing it to
 * EventFactoryModule.provideEventObservable. It sits one step after the EventFactory factory in
 * this package. Its output type is one that the session and batch repository factories here
 * consume. Each get() goes through the provider and the module again.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventFactoryModule_ProvideEventObservableFactory implements Factory<EventObservable> {
  private final EventFactoryModule module;

  private final Provider<EventFactory> factoryProvider;

  public EventFactoryModule_ProvideEventObservableFactory(EventFactoryModule module,
      Provider<EventFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EventObservable get() {
    return provideEventObservable(module, factoryProvider.get());
  }

  public static EventFactoryModule_ProvideEventObservableFactory create(EventFactoryModule module,
      Provider<EventFactory> factoryProvider) {
    return new EventFactoryModule_ProvideEventObservableFactory(module, factoryProvider);
  }

  /**
   * Callers that already hold an EventFactory can call this directly and skip the provider, and
   * still get the null check.
   */
  public static EventObservable provideEventObservable(EventFactoryModule instance,
      EventFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventObservable(factory));
  }
}
