/*
 * Holds references to the seven child views of one dashboard geofence row, including a custom
 * IconImageView, under a LinearLayout root. inflate builds the layout and passes its root to bind,
 * or a caller passes an existing root to bind directly. bind resolves every child by id, one after
 * another, and returns a binding only if all of them exist. On the first missing id it throws
 * NullPointerException with that id's resource name. No state is kept beyond the view references.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.IconImageView;

/**
 * Binds the views of the item_dashboard_geofence layout.
 */
public final class ItemDashboardGeofenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView geoFenceMoreButton;

  @NonNull
  public final View geofenceDivider;

  @NonNull
  public final View titleStub;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed as the project's IconImageView, so the view under this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final IconImageView unitIconImageView;

  @NonNull
  public final TextView unitsCountTextView;

  @NonNull
  public final View unitsInGeoFenceCountStub;

  private ItemDashboardGeofenceBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView geoFenceMoreButton, @NonNull final View geofenceDivider,
      @NonNull final View titleStub, @NonNull final TextView titleTextView,
      @NonNull final IconImageView unitIconImageView, @NonNull final TextView unitsCountTextView,
      @NonNull final View unitsInGeoFenceCountStub) {
    this.rootView = rootView;
    this.geoFenceMoreButton = geoFenceMoreButton;
    this.geofenceDivider = geofenceDivider;
    this.titleStub = titleStub;
    this.titleTextView = titleTextView;
    this.unitIconImageView = unitIconImageView;
    this.unitsCountTextView = unitsCountTextView;
    this.unitsInGeoFenceCountStub = unitsInGeoFenceCountStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardGeofenceBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardGeofenceBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached; parent only supplies layout params, and attaching happens below so that
    // bind always receives the row's own root.
    final View root = inflater.inflate(R.layout.item_dashboard_geofence, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardGeofenceBinding bind(@NonNull final View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id naming that view, so the throw
    // after the block reports exactly which one was missing. Lookups run in alphabetical order of
    // field name, so only the first gap in that order is reported.
    missingId: {
      id = R.id.geoFenceMoreButton;
      final ImageView geoFenceMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (geoFenceMoreButton == null) {
        break missingId;
      }

      id = R.id.geofenceDivider;
      final View geofenceDivider = ViewBindings.findChildViewById(rootView, id);
      if (geofenceDivider == null) {
        break missingId;
      }

      id = R.id.titleStub;
      final View titleStub = ViewBindings.findChildViewById(rootView, id);
      if (titleStub == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unitIconImageView;
      // The lookup's generic result is cast on assignment, so a view with this id that is not an
      // IconImageView fails here with ClassCastException rather than returning null.
      final IconImageView unitIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (unitIconImageView == null) {
        break missingId;
      }

      id = R.id.unitsCountTextView;
      final TextView unitsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitsCountTextView == null) {
        break missingId;
      }

      id = R.id.unitsInGeoFenceCountStub;
      final View unitsInGeoFenceCountStub = ViewBindings.findChildViewById(rootView, id);
      if (unitsInGeoFenceCountStub == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the root must be a LinearLayout for this cast
      // to pass.
      return new ItemDashboardGeofenceBinding((LinearLayout) rootView, geoFenceMoreButton,
          geofenceDivider, titleStub, titleTextView, unitIconImageView, unitsCountTextView,
          unitsInGeoFenceCountStub);
    }
    // getResourceName yields the full package:type/entry name, e.g. one ending in id/titleStub if
    // only that lookup failed.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
