/*
 * Fills the infoSectionsViewModel field of an existing InfoSectionController instead of
 * constructing one. injectMembers() takes a view model from the provider and passes it to the
 * static injectInfoSectionsViewModel(), which writes the field.
 */
package com.jalberix.wialon.presentation.settings.infosections;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoSectionController_MembersInjector implements MembersInjector<InfoSectionController> {
  private final Provider<InfoSectionsViewModel> infoSectionsViewModelProvider;

  public InfoSectionController_MembersInjector(
      Provider<InfoSectionsViewModel> infoSectionsViewModelProvider) {
    this.infoSectionsViewModelProvider = infoSectionsViewModelProvider;
  }

  public static MembersInjector<InfoSectionController> create(
      Provider<InfoSectionsViewModel> infoSectionsViewModelProvider) {
    return new InfoSectionController_MembersInjector(infoSectionsViewModelProvider);
  }

  @Override
  public void injectMembers(InfoSectionController instance) {
    // Resolves the provider on every call, so injecting the same controller twice overwrites its
    // field with whatever the provider returns the second time.
    injectInfoSectionsViewModel(instance, infoSectionsViewModelProvider.get());
  }

  public static void injectInfoSectionsViewModel(InfoSectionController instance,
      InfoSectionsViewModel infoSectionsViewModel) {
    instance.infoSectionsViewModel = infoSectionsViewModel;
  }
}
