/*
 * Supplies an EventSubscriber the same way the observable factory supplies an EventObservable: an
 * EventFactory is taken from its provider and passed to EventFactoryModule.provideEventSubscriber.
 * This class calls that provider on every get(), so whether the observable and the subscriber
 * share one EventFactory depends on how the provider is scoped.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventSubscriber;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventFactoryModule_ProvideEventSubscriberFactory implements Factory<EventSubscriber> {
  private final EventFactoryModule module;

  private final Provider<EventFactory> factoryProvider;

  public EventFactoryModule_ProvideEventSubscriberFactory(EventFactoryModule module,
      Provider<EventFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EventSubscriber get() {
    return provideEventSubscriber(module, factoryProvider.get());
  }

  public static EventFactoryModule_ProvideEventSubscriberFactory create(EventFactoryModule module,
      Provider<EventFactory> factoryProvider) {
    return new EventFactoryModule_ProvideEventSubscriberFactory(module, factoryProvider);
  }

  public static EventSubscriber provideEventSubscriber(EventFactoryModule instance,
      EventFactory factory) {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEventSubscriber(factory));
  }
}
