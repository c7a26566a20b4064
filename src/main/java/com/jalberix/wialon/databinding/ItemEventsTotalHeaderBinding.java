/*
 * Holds references to the ten child views of a totals header for an event list, under a
 * LinearLayout root. The views include dividers, a date, a no-data text and a nested LinearLayout
 * for fuel totals. inflate creates the layout and delegates to bind; bind resolves each child by
 * id in alphabetical order of field name and constructs the binding only once all ten are found. A
 * missing child stops the lookups and raises NullPointerException naming its resource. Instances
 * keep only these references and share no state.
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
 * Binds the views of the item_events_total_header layout.
 */
public final class ItemEventsTotalHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View aboveDivider;

  @NonNull
  public final TextView absoluteFuelConsumptionView;

  @NonNull
  public final TextView averageFuelConsumptionView;

  @NonNull
  public final View belowDivider;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final TextView parkingTimeTextView;

  @NonNull
  public final TextView totalDistTextView;

  /**
   * A LinearLayout and not a TextView, so the layout must declare a LinearLayout, or a subclass,
   * under this id, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout totalFuelConsumptionView;

  @NonNull
  public final TextView tripTimeTextView;

  private ItemEventsTotalHeaderBinding(@NonNull final LinearLayout rootView,
      @NonNull final View aboveDivider, @NonNull final TextView absoluteFuelConsumptionView,
      @NonNull final TextView averageFuelConsumptionView, @NonNull final View belowDivider,
      @NonNull final TextView dateText, @NonNull final TextView noDataTextView,
      @NonNull final TextView parkingTimeTextView, @NonNull final TextView totalDistTextView,
      @NonNull final LinearLayout totalFuelConsumptionView, @NonNull final TextView tripTimeTextView) {
    this.rootView = rootView;
    this.aboveDivider = aboveDivider;
    this.absoluteFuelConsumptionView = absoluteFuelConsumptionView;
    this.averageFuelConsumptionView = averageFuelConsumptionView;
    this.belowDivider = belowDivider;
    this.dateText = dateText;
    this.noDataTextView = noDataTextView;
    this.parkingTimeTextView = parkingTimeTextView;
    this.totalDistTextView = totalDistTextView;
    this.totalFuelConsumptionView = totalFuelConsumptionView;
    this.tripTimeTextView = tripTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventsTotalHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventsTotalHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so that bind receives this header's own root; parent only shapes
    // the layout params. Passing attachToParent true with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.item_events_total_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventsTotalHeaderBinding bind(@NonNull final View rootView) {
    int id;
    // A failed lookup exits this labelled block early with id still on that view. Example: if
    // every view up to noDataTextView exists but parkingTimeTextView does not, id ends as
    // R.id.parkingTimeTextView, and totalDistTextView and the two after it are never checked.
    missingId: {
      id = R.id.aboveDivider;
      final View aboveDivider = ViewBindings.findChildViewById(rootView, id);
      if (aboveDivider == null) {
        break missingId;
      }

      id = R.id.absoluteFuelConsumptionView;
      final TextView absoluteFuelConsumptionView = ViewBindings.findChildViewById(rootView, id);
      if (absoluteFuelConsumptionView == null) {
        break missingId;
      }

      id = R.id.averageFuelConsumptionView;
      final TextView averageFuelConsumptionView = ViewBindings.findChildViewById(rootView, id);
      if (averageFuelConsumptionView == null) {
        break missingId;
      }

      id = R.id.belowDivider;
      final View belowDivider = ViewBindings.findChildViewById(rootView, id);
      if (belowDivider == null) {
        break missingId;
      }

      id = R.id.dateText;
      final TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      final TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.parkingTimeTextView;
      final TextView parkingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingTimeTextView == null) {
        break missingId;
      }

      id = R.id.totalDistTextView;
      final TextView totalDistTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalDistTextView == null) {
        break missingId;
      }

      id = R.id.totalFuelConsumptionView;
      // Typed as a LinearLayout container, unlike the other totals, which are TextViews; a view of
      // another class under this id fails the assignment with ClassCastException.
      final LinearLayout totalFuelConsumptionView = ViewBindings.findChildViewById(rootView, id);
      if (totalFuelConsumptionView == null) {
        break missingId;
      }

      id = R.id.tripTimeTextView;
      final TextView tripTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (tripTimeTextView == null) {
        break missingId;
      }

      // Reached only after all ten lookups return views; the root must be a LinearLayout or this
      // cast throws.
      return new ItemEventsTotalHeaderBinding((LinearLayout) rootView, aboveDivider,
          absoluteFuelConsumptionView, averageFuelConsumptionView, belowDivider, dateText,
          noDataTextView, parkingTimeTextView, totalDistTextView, totalFuelConsumptionView,
          tripTimeTextView);
    }
    // getResourceName gives the package:type/entry form, e.g. ending in id/parkingTimeTextView in
    // the example above.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
