/*
 * Binds the views of the geofence list screen layout to typed final fields for direct access by
 * callers. Both inflate methods create the layout and then delegate to bind, which can also be
 * called on an already inflated tree. bind resolves each required child by id in a fixed order,
 * fills the private constructor, and throws a NullPointerException naming the first id it cannot
 * find. The root must be a CoordinatorLayout and doubles as the mainContentCoordinator field.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.SearchView;
import com.jalberix.wialon.presentation.support.views.SlidingUpLayout;
import com.jalberix.wialon.presentation.support.views.SwipeViewPager;

public final class ControllerGeofencesContentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies the cast root view, so this and mainContentCoordinator are
   * the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout areaContainer;

  @NonNull
  public final TextView areaTextView;

  @NonNull
  public final FrameLayout backView;

  @NonNull
  public final ImageButton createGeofenceButton;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * bind does not search for this view; it casts the root itself, so this field always equals
   * getRoot.
   */
  @NonNull
  public final CoordinatorLayout mainContentCoordinator;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView noGeofencesFoundTextView;

  @NonNull
  public final TextView perimeterTextView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SlidingUpLayout slidingUpLayout;

  @NonNull
  public final ConstraintLayout slidingUpPanel;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SwipeViewPager viewPager;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set to a real
   * view.
   */
  private ControllerGeofencesContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout areaContainer, @NonNull TextView areaTextView,
      @NonNull FrameLayout backView, @NonNull ImageButton createGeofenceButton,
      @NonNull Guideline guideline5, @NonNull ImageView handle, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull CoordinatorLayout mainContentCoordinator,
      @NonNull FrameLayout mapContainer, @NonNull TextView noGeofencesFoundTextView,
      @NonNull TextView perimeterTextView, @NonNull FrameLayout progressBar,
      @NonNull SearchView searchView, @NonNull SlidingUpLayout slidingUpLayout,
      @NonNull ConstraintLayout slidingUpPanel, @NonNull TabLayout tabLayout,
      @NonNull SwipeViewPager viewPager) {
    this.rootView = rootView;
    this.areaContainer = areaContainer;
    this.areaTextView = areaTextView;
    this.backView = backView;
    this.createGeofenceButton = createGeofenceButton;
    this.guideline5 = guideline5;
    this.handle = handle;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.mainContentCoordinator = mainContentCoordinator;
    this.mapContainer = mapContainer;
    this.noGeofencesFoundTextView = noGeofencesFoundTextView;
    this.perimeterTextView = perimeterTextView;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.slidingUpLayout = slidingUpLayout;
    this.slidingUpPanel = slidingUpPanel;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is not attached and receives no layout params from a parent; the
   * caller must place getRoot into a hierarchy.
   */
  @NonNull
  public static ControllerGeofencesContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerGeofencesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater build layout params for the root
    // from parent while still returning the root itself, not parent.
    View root = inflater.inflate(R.layout.controller_geofences_content, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerGeofencesContentBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it identifies the view that could
    // not be found.
    int id;
    // Every null lookup breaks out of this labeled block straight to the throw; the return inside
    // is reached only when every view is present.
    missingId: {
      id = R.id.areaContainer;
      // Searches the root's descendants, not the root, returning null if no view has this id;
      // because lookups stop at the first null, the order of these steps decides which id gets
      // reported.
      ConstraintLayout areaContainer = ViewBindings.findChildViewById(rootView, id);
      if (areaContainer == null) {
        break missingId;
      }

      id = R.id.areaTextView;
      TextView areaTextView = ViewBindings.findChildViewById(rootView, id);
      if (areaTextView == null) {
        break missingId;
      }

      id = R.id.back_view;
      FrameLayout backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.createGeofenceButton;
      ImageButton createGeofenceButton = ViewBindings.findChildViewById(rootView, id);
      if (createGeofenceButton == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // Cast instead of looked up; a root of another type throws ClassCastException here, after
      // the eight lookups above have passed.
      CoordinatorLayout mainContentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.noGeofencesFoundTextView;
      TextView noGeofencesFoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (noGeofencesFoundTextView == null) {
        break missingId;
      }

      id = R.id.perimeterTextView;
      TextView perimeterTextView = ViewBindings.findChildViewById(rootView, id);
      if (perimeterTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      SwipeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root reference is passed both as rootView and as mainContentCoordinator.
      return new ControllerGeofencesContentBinding((CoordinatorLayout) rootView, areaContainer,
          areaTextView, backView, createGeofenceButton, guideline5, handle, imageView3, imageView4,
          mainContentCoordinator, mapContainer, noGeofencesFoundTextView, perimeterTextView,
          progressBar, searchView, slidingUpLayout, slidingUpPanel, tabLayout, viewPager);
    }
    // Example: if areaContainer through perimeterTextView were found but progressBar was not, id
    // holds R.id.progressBar and the message ends with its resource name in package:id/progressBar
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception that callers need not catch; it signals that the inflated tree lacks
    // a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
