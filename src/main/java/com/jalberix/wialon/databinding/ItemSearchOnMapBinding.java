/*
 * Holds references to a custom icon view and a text view inside a list-item layout with a
 * LinearLayout root. inflate builds the layout and passes it to bind, which looks up both children
 * by ID and throws when either is missing, so an instance never has a null field.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.IconImageView;

/**
 * Binds the views of the item_search_on_map layout.
 */
public final class ItemSearchOnMapBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconImageView unitIconImageView;

  @NonNull
  public final TextView unitNameTextView;

  private ItemSearchOnMapBinding(@NonNull final LinearLayout rootView,
      @NonNull final IconImageView unitIconImageView, @NonNull final TextView unitNameTextView) {
    this.rootView = rootView;
    this.unitIconImageView = unitIconImageView;
    this.unitNameTextView = unitNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchOnMapBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchOnMapBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates against the parent for layout params without attaching; attaching happens only via
    // addView, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_search_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchOnMapBinding bind(@NonNull final View rootView) {
    int id;
    // id is updated before each of the two lookups, so after a break it holds the ID of whichever
    // child was absent, the icon being checked first.
    missingId: {
      id = R.id.unitIconImageView;
      final IconImageView unitIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (unitIconImageView == null) {
        break missingId;
      }

      id = R.id.unitNameTextView;
      final TextView unitNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitNameTextView == null) {
        break missingId;
      }

      // Built only when both children exist; the cast requires the root to be a LinearLayout.
      return new ItemSearchOnMapBinding((LinearLayout) rootView, unitIconImageView, unitNameTextView);
    }
    // Converts the failing ID to its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
