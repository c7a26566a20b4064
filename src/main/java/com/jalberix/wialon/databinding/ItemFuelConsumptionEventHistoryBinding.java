/*
 * Binds the two TextViews of a fuel consumption row in an event history, a consumption value and a
 * consumption per distance, under a LinearLayout root. inflate creates the layout detached,
 * optionally adds it to a parent and then calls bind. bind finds both children by id and either
 * returns the binding or throws naming the first one missing. No other state is held.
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

/**
 * Binds the views of the item_fuel_consumption_event_history layout.
 */
public final class ItemFuelConsumptionEventHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView consumptionPerDistanceTextView;

  @NonNull
  public final TextView fuelConsumptionValueTextView;

  private ItemFuelConsumptionEventHistoryBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView consumptionPerDistanceTextView,
      @NonNull final TextView fuelConsumptionValueTextView) {
    this.rootView = rootView;
    this.consumptionPerDistanceTextView = consumptionPerDistanceTextView;
    this.fuelConsumptionValueTextView = fuelConsumptionValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuelConsumptionEventHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuelConsumptionEventHistoryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so that bind gets this row's own root; with attachToParent true,
    // parent must be non-null for addView.
    final View root = inflater.inflate(R.layout.item_fuel_consumption_event_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuelConsumptionEventHistoryBinding bind(@NonNull final View rootView) {
    int id;
    // Checks consumptionPerDistanceTextView first, so if both views are missing, only that id is
    // reported.
    missingId: {
      id = R.id.consumptionPerDistanceTextView;
      final TextView consumptionPerDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (consumptionPerDistanceTextView == null) {
        break missingId;
      }

      id = R.id.fuelConsumptionValueTextView;
      final TextView fuelConsumptionValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelConsumptionValueTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a LinearLayout fails this
      // cast.
      return new ItemFuelConsumptionEventHistoryBinding((LinearLayout) rootView,
          consumptionPerDistanceTextView, fuelConsumptionValueTextView);
    }
    // Gives the package:type/entry name of the missing id for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
