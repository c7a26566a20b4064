/*
 * Builds InfoSectionsViewModel objects from three providers: the GetInfoSections and
 * SetInfoSections interactors and an EventObservable. get() resolves the providers and passes the
 * results to newInstance(), which calls the view model's constructor, so each get() yields a new
 * view model. create() only wraps the constructor.
 */
package com.jalberix.wialon.presentation.settings.infosections;

import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.interactor.GetInfoSections;
import com.jalberix.wialon.domain.interactor.SetInfoSections;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoSectionsViewModel_Factory implements Factory<InfoSectionsViewModel> {
  private final Provider<GetInfoSections> getInfoSectionsProvider;

  private final Provider<SetInfoSections> setInfoSectionsProvider;

  private final Provider<EventObservable> eventObservableProvider;

  public InfoSectionsViewModel_Factory(Provider<GetInfoSections> getInfoSectionsProvider,
      Provider<SetInfoSections> setInfoSectionsProvider,
      Provider<EventObservable> eventObservableProvider) {
    // Only stores the providers; none is resolved until get().
    this.getInfoSectionsProvider = getInfoSectionsProvider;
    this.setInfoSectionsProvider = setInfoSectionsProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public InfoSectionsViewModel get() {
    // Providers are called in argument order, getInfoSectionsProvider first and
    // eventObservableProvider last. If one throws, no view model is built.
    return newInstance(getInfoSectionsProvider.get(), setInfoSectionsProvider.get(), eventObservableProvider.get());
  }

  public static InfoSectionsViewModel_Factory create(
      Provider<GetInfoSections> getInfoSectionsProvider,
      Provider<SetInfoSections> setInfoSectionsProvider,
      Provider<EventObservable> eventObservableProvider) {
    return new InfoSectionsViewModel_Factory(getInfoSectionsProvider, setInfoSectionsProvider, eventObservableProvider);
  }

  public static InfoSectionsViewModel newInstance(GetInfoSections getInfoSections,
      SetInfoSections setInfoSections, EventObservable eventObservable) {
    return new InfoSectionsViewModel(getInfoSections, setInfoSections, eventObservable);
  }
}
