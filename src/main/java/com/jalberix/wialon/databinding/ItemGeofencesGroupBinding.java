/*
 * Holds direct references to the six child views of a list-item layout and to its LinearLayout
 * root, so callers reach them without repeated lookups. A caller gets an instance from inflate,
 * which builds the layout and passes the root to bind, or calls bind directly on a view that was
 * already inflated. bind resolves every required ID in a fixed order and either returns a fully
 * populated instance with final fields or throws, so no partially filled binding can exist.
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
 * Binds the views of the item_geofences_group layout.
 */
public final class ItemGeofencesGroupBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView invisibleImageView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final IconImageView unitIconImageView;

  @NonNull
  public final TextView unitsAmountTextView;

  private ItemGeofencesGroupBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView arrowImageView, @NonNull final TextView dateTextView,
      @NonNull final ImageView invisibleImageView, @NonNull final ImageView moreButton,
      @NonNull final IconImageView unitIconImageView, @NonNull final TextView unitsAmountTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.dateTextView = dateTextView;
    this.invisibleImageView = invisibleImageView;
    this.moreButton = moreButton;
    this.unitIconImageView = unitIconImageView;
    this.unitsAmountTextView = unitsAmountTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeofencesGroupBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when the row is placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeofencesGroupBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // suited to that parent, while attaching is left to the explicit addView below. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    final View root = inflater.inflate(R.layout.item_geofences_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeofencesGroupBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block
    // leaves id holding the first view that was not found. The checks run in the order below, so
    // only that first absent view is reported.
    missingId: {
      id = R.id.arrowImageView;
      final ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      final TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.invisibleImageView;
      final ImageView invisibleImageView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleImageView == null) {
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

      id = R.id.unitsAmountTextView;
      final TextView unitsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitsAmountTextView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here, after all six children were already found.
      return new ItemGeofencesGroupBinding((LinearLayout) rootView, arrowImageView, dateTextView,
          invisibleImageView, moreButton, unitIconImageView, unitsAmountTextView);
    }
    // Turns the numeric ID into its resource name for the message, in the package:type/entry form
    // that getResourceName returns.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
