/*
 * Supplies the EventFactory that the event observable and event subscriber factories in this
 * package take as input, by calling EventFactoryModule.provideEventFactory with no other
 * dependencies.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.event.EventFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventFactoryModule_ProvideEventFactoryFactory implements Factory<EventFactory> {
  private final EventFactoryModule module;

  public EventFactoryModule_ProvideEventFactoryFactory(EventFactoryModule module) {
    this.module = module;
  }

  @Override
  public EventFactory get() {
    return provideEventFactory(module);
  }

  public static EventFactoryModule_ProvideEventFactoryFactory create(EventFactoryModule module) {
    return new EventFactoryModule_ProvideEventFactoryFactory(module);
  }

  public static EventFactory provideEventFactory(EventFactoryModule instance) {
    // A null return from the module is rejected here with a NullPointerException rather than
    // passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideEventFactory());
  }
}
