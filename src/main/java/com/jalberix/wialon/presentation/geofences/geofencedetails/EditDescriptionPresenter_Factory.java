/*
 * Creates EditDescriptionPresenter objects from two interactors, UpdateGeoFenceDescription and
 * UpdateGeoFencesGroupDescription. get() resolves both stored providers, the single-fence one
 * first, and passes them to newInstance, which runs the presenter constructor.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails;

import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFencesGroupDescription;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditDescriptionPresenter_Factory implements Factory<EditDescriptionPresenter> {
  private final Provider<UpdateGeoFenceDescription> updateGeoFenceDescriptionProvider;

  private final Provider<UpdateGeoFencesGroupDescription> updateGeoFencesGroupDescriptionProvider;

  /**
   * The two parameters have different types, so swapping them in a call fails to compile rather
   * than silently mixing up the interactors.
   */
  public EditDescriptionPresenter_Factory(
      Provider<UpdateGeoFenceDescription> updateGeoFenceDescriptionProvider,
      Provider<UpdateGeoFencesGroupDescription> updateGeoFencesGroupDescriptionProvider) {
    this.updateGeoFenceDescriptionProvider = updateGeoFenceDescriptionProvider;
    this.updateGeoFencesGroupDescriptionProvider = updateGeoFencesGroupDescriptionProvider;
  }

  @Override
  public EditDescriptionPresenter get() {
    // Both providers are asked again on each call, left to right, and a new presenter results
    // every time.
    return newInstance(updateGeoFenceDescriptionProvider.get(), updateGeoFencesGroupDescriptionProvider.get());
  }

  public static EditDescriptionPresenter_Factory create(
      Provider<UpdateGeoFenceDescription> updateGeoFenceDescriptionProvider,
      Provider<UpdateGeoFencesGroupDescription> updateGeoFencesGroupDescriptionProvider) {
    return new EditDescriptionPresenter_Factory(updateGeoFenceDescriptionProvider, updateGeoFencesGroupDescriptionProvider);
  }

  public static EditDescriptionPresenter newInstance(
      UpdateGeoFenceDescription updateGeoFenceDescription,
      UpdateGeoFencesGroupDescription updateGeoFencesGroupDescription) {
    // Nothing is cached here; each call yields a separate presenter.
    return new EditDescriptionPresenter(updateGeoFenceDescription, updateGeoFencesGroupDescription);
  }
}
