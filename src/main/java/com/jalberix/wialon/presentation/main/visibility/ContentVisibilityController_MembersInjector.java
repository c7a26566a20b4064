/*
 * Injects a ContentVisibilityViewModel into an existing ContentVisibilityController by taking one
 * value from the stored provider and writing it straight into the controller's viewModel field.
 */
package com.jalberix.wialon.presentation.main.visibility;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentVisibilityController_MembersInjector
    implements MembersInjector<ContentVisibilityController> {
  private final Provider<ContentVisibilityViewModel> viewModelProvider;

  public ContentVisibilityController_MembersInjector(
      Provider<ContentVisibilityViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ContentVisibilityController> create(
      Provider<ContentVisibilityViewModel> viewModelProvider) {
    return new ContentVisibilityController_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ContentVisibilityController instance) {
    // A repeat call replaces the field with whatever the provider returns next, which may be a
    // different view model.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(
      ContentVisibilityController instance, ContentVisibilityViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
