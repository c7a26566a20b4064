/*
 * Holds references to five child views of a geofence list row whose root is a FrameLayout. Among
 * them are a nested LinearLayout, a more button and the project's IconImageView. inflate builds
 * the layout and passes its root to bind, which looks up each child by id in alphabetical order of
 * field name. bind builds the binding only if all five exist and otherwise throws with the missing
 * id's resource name. The binding keeps just these references.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binds the views of the item_geofence layout.
 */
public final class ItemGeofenceBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, unlike the dashboard rows; bind casts to this type, so the layout's
   * outer element must match.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView geofenceTextView;

  @NonNull
  public final ImageView invisibleImageView;

  /**
   * A LinearLayout found under the id layout, distinct from the FrameLayout root returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final IconImageView unitIconImageView;

  private ItemGeofenceBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView geofenceTextView, @NonNull final ImageView invisibleImageView,
      @NonNull final LinearLayout layout, @NonNull final ImageView moreButton,
      @NonNull final IconImageView unitIconImageView) {
    this.rootView = rootView;
    this.geofenceTextView = geofenceTextView;
    this.invisibleImageView = invisibleImageView;
    this.layout = layout;
    this.moreButton = moreButton;
    this.unitIconImageView = unitIconImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeofenceBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeofenceBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached and attached below only when asked; attachToParent true needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.item_geofence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeofenceBinding bind(@NonNull final View rootView) {
    int id;
    // A failed lookup breaks out with id left on the missing view. Example: geofenceTextView and
    // invisibleImageView found but layout missing leaves id as R.id.layout, and moreButton and
    // unitIconImageView are skipped.
    missingId: {
      id = R.id.geofenceTextView;
      final TextView geofenceTextView = ViewBindings.findChildViewById(rootView, id);
      if (geofenceTextView == null) {
        break missingId;
      }

      id = R.id.invisibleImageView;
      final ImageView invisibleImageView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleImageView == null) {
        break missingId;
      }

      id = R.id.layout;
      final LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.moreButton;
      final ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.unitIconImageView;
      final IconImageView unitIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (unitIconImageView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the inflated root to be a
      // FrameLayout.
      return new ItemGeofenceBinding((FrameLayout) rootView, geofenceTextView, invisibleImageView,
          layout, moreButton, unitIconImageView);
    }
    // The int id becomes its full package:type/entry resource name, so the message names the view,
    // e.g. one ending in id/layout.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
