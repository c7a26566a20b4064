/*
 * Binds the three child views of one dashboard unit row, a more button, a title and an
 * IconImageView, under a LinearLayout root. inflate creates the layout and delegates to bind,
 * which finds each child by id and builds the binding only when all three exist. Otherwise it
 * throws, naming the missing id.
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
 * Binds the views of the item_dashboard_unit layout.
 */
public final class ItemDashboardUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final IconImageView unitIconImageView;

  private ItemDashboardUnitBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView moreButton, @NonNull final TextView titleTextView,
      @NonNull final IconImageView unitIconImageView) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.titleTextView = titleTextView;
    this.unitIconImageView = unitIconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardUnitBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardUnitBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching, so that bind sees the row root itself; parent, if given, only
    // shapes the layout params. When attachToParent is true, parent must be non-null for the
    // addView below.
    final View root = inflater.inflate(R.layout.item_dashboard_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardUnitBinding bind(@NonNull final View rootView) {
    int id;
    // A failed lookup breaks out with id set to that view's id. Example: moreButton found and
    // titleTextView missing leaves id as R.id.titleTextView, and unitIconImageView is never looked
    // up.
    missingId: {
      id = R.id.moreButton;
      final ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unitIconImageView;
      final IconImageView unitIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (unitIconImageView == null) {
        break missingId;
      }

      // Reached only when all three views were found; a root that is not a LinearLayout fails the
      // cast here.
      return new ItemDashboardUnitBinding((LinearLayout) rootView, moreButton, titleTextView,
          unitIconImageView);
    }
    // Converts the id to its package:type/entry resource name for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
