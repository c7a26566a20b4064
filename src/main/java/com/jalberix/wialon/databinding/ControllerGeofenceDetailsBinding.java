/*
 * Binds the views of the geofence details layout to typed final fields, so callers reach each one
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or call bind on a view tree that is already inflated. bind
 * looks up each required child by id in a fixed order and hands them all to the private
 * constructor. The first missing child stops the lookups and raises a NullPointerException naming
 * its id. The root must be a CoordinatorLayout, and it serves both as the binding root and as the
 * coordinator field.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.geofences.geofencedetails.CircleGeoFence;
import com.jalberix.wialon.presentation.geofences.geofencedetails.ColorSelectorView;
import com.jalberix.wialon.presentation.support.views.SlidingUpLayout;
import com.jalberix.wialon.presentation.support.views.TitleSubtitleView;

public final class ControllerGeofenceDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it was given for this, so
   * it is the same object as coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout backView;

  @NonNull
  public final CircleGeoFence circleGeofence;

  @NonNull
  public final ColorSelectorView colorSelector;

  /**
   * Not looked up among children: bind assigns the root view itself here, so this always refers to
   * the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView counterTextView;

  @NonNull
  public final TitleSubtitleView descriptionTextView;

  @NonNull
  public final LinearLayout geofenceDetailsLinearLayout;

  @NonNull
  public final TitleSubtitleView groupTextView;

  @NonNull
  public final RecyclerView groupsRecycler;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView header;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TitleSubtitleView nameTextView;

  @NonNull
  public final TitleSubtitleView notificationTextView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final SlidingUpLayout slidingUpLayout;

  @NonNull
  public final ConstraintLayout slidingUpPanel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TitleSubtitleView visibilityTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores references and validates nothing itself.
   */
  private ControllerGeofenceDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout backView, @NonNull CircleGeoFence circleGeofence,
      @NonNull ColorSelectorView colorSelector, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView counterTextView, @NonNull TitleSubtitleView descriptionTextView,
      @NonNull LinearLayout geofenceDetailsLinearLayout, @NonNull TitleSubtitleView groupTextView,
      @NonNull RecyclerView groupsRecycler, @NonNull Guideline guideline5, @NonNull ImageView header,
      @NonNull FrameLayout mapContainer, @NonNull TitleSubtitleView nameTextView,
      @NonNull TitleSubtitleView notificationTextView, @NonNull FrameLayout progressBar,
      @NonNull ImageView saveButton, @NonNull ScrollView scroll,
      @NonNull SlidingUpLayout slidingUpLayout, @NonNull ConstraintLayout slidingUpPanel,
      @NonNull Toolbar toolbar, @NonNull TitleSubtitleView visibilityTextView) {
    this.rootView = rootView;
    this.backView = backView;
    this.circleGeofence = circleGeofence;
    this.colorSelector = colorSelector;
    this.coordinator = coordinator;
    this.counterTextView = counterTextView;
    this.descriptionTextView = descriptionTextView;
    this.geofenceDetailsLinearLayout = geofenceDetailsLinearLayout;
    this.groupTextView = groupTextView;
    this.groupsRecycler = groupsRecycler;
    this.guideline5 = guideline5;
    this.header = header;
    this.mapContainer = mapContainer;
    this.nameTextView = nameTextView;
    this.notificationTextView = notificationTextView;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
    this.scroll = scroll;
    this.slidingUpLayout = slidingUpLayout;
    this.slidingUpPanel = slidingUpPanel;
    this.toolbar = toolbar;
    this.visibilityTextView = visibilityTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout params from a
   * parent; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ControllerGeofenceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerGeofenceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; passing parent still lets it generate layout params for that root.
    View root = inflater.inflate(R.layout.controller_geofence_details, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerGeofenceDetailsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still holds the id that was not
    // found, which the error message reports.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below it, and only a complete set
    // of views reaches the return inside.
    missingId: {
      id = R.id.back_view;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing with this id is found.
      FrameLayout backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the first one in
      // the sequence is named in the error.
      id = R.id.circleGeofence;
      CircleGeoFence circleGeofence = ViewBindings.findChildViewById(rootView, id);
      if (circleGeofence == null) {
        break missingId;
      }

      id = R.id.colorSelector;
      ColorSelectorView colorSelector = ViewBindings.findChildViewById(rootView, id);
      if (colorSelector == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a CoordinatorLayout fails
      // here with ClassCastException, but only after the three lookups above have succeeded.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.counterTextView;
      TextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TitleSubtitleView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.geofenceDetailsLinearLayout;
      LinearLayout geofenceDetailsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (geofenceDetailsLinearLayout == null) {
        break missingId;
      }

      id = R.id.groupTextView;
      TitleSubtitleView groupTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTextView == null) {
        break missingId;
      }

      id = R.id.groupsRecycler;
      RecyclerView groupsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupsRecycler == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TitleSubtitleView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      TitleSubtitleView notificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.slidingUpLayout;
      SlidingUpLayout slidingUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingUpLayout == null) {
        break missingId;
      }

      id = R.id.slidingUpPanel;
      ConstraintLayout slidingUpPanel = ViewBindings.findChildViewById(rootView, id);
      if (slidingUpPanel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.visibilityTextView;
      TitleSubtitleView visibilityTextView = ViewBindings.findChildViewById(rootView, id);
      if (visibilityTextView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as coordinator, so both fields share one
      // reference.
      return new ControllerGeofenceDetailsBinding((CoordinatorLayout) rootView, backView,
          circleGeofence, colorSelector, coordinator, counterTextView, descriptionTextView,
          geofenceDetailsLinearLayout, groupTextView, groupsRecycler, guideline5, header,
          mapContainer, nameTextView, notificationTextView, progressBar, saveButton, scroll,
          slidingUpLayout, slidingUpPanel, toolbar, visibilityTextView);
    }
    // Example: if back_view through guideline5 were all found but header was not, id still holds
    // R.id.header and the message ends with its full resource name in package:id/header form.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers are not forced to handle it; it means the view
    // tree lacks a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
