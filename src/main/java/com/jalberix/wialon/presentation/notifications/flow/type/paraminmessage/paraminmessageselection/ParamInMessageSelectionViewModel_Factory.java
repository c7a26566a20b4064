/*
 * Builds ParamInMessageSelectionViewModel objects through Dagger's Factory interface. It holds one
 * Provider of GetParametersMessages and passes that provider's value into the view model
 * constructor. Callers can build the factory with create and then call get. They can also skip
 * providers and call newInstance with a ready GetParametersMessages.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection;

import com.jalberix.wialon.domain.interactor.GetParametersMessages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParamInMessageSelectionViewModel_Factory implements Factory<ParamInMessageSelectionViewModel> {
  private final Provider<GetParametersMessages> loadParametersMessagesProvider;

  public ParamInMessageSelectionViewModel_Factory(
      Provider<GetParametersMessages> loadParametersMessagesProvider) {
    this.loadParametersMessagesProvider = loadParametersMessagesProvider;
  }

  @Override
  public ParamInMessageSelectionViewModel get() {
    // Each call asks the provider again and returns a new view model, so nothing is cached here.
    return newInstance(loadParametersMessagesProvider.get());
  }

  public static ParamInMessageSelectionViewModel_Factory create(
      Provider<GetParametersMessages> loadParametersMessagesProvider) {
    return new ParamInMessageSelectionViewModel_Factory(loadParametersMessagesProvider);
  }

  public static ParamInMessageSelectionViewModel newInstance(
      GetParametersMessages loadParametersMessages) {
    return new ParamInMessageSelectionViewModel(loadParametersMessages);
  }
}
