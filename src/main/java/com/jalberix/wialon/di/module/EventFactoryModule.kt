/*
 * Makes one EventFactory per component and hands out its eventManager under two interfaces. Both
 * providers are @Singleton, so each interface is read from the factory once and every consumer of
 * it shares that object.
 */
package com.jalberix.wialon.di.module

import com.jalberix.wialon.domain.event.EventFactory
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class EventFactoryModule {

    @Provides
    @Singleton
    fun provideEventFactory(): EventFactory = EventFactory()

    @Provides
    @Singleton
    fun provideEventObservable(factory: EventFactory): EventObservable = factory.eventManager

    @Provides
    @Singleton
    fun provideEventSubscriber(factory: EventFactory): EventSubscriber = factory.eventManager
}
