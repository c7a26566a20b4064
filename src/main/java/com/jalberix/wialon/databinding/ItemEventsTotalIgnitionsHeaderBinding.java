/*
 * Holds references to three ignition blocks of a totals header, each a LinearLayout paired with a
 * sensor name TextView and a trip time TextView, under a LinearLayout root. The unnumbered names
 * belong to the first block and the 2 and 3 suffixes to the others, judging by the firstIgnition,
 * secondIgnition and thirdIgnition containers. inflate builds the layout and calls bind, which
 * checks all nine children by id and throws on the first one it cannot find. All three blocks must
 * exist in the layout, even if a caller shows fewer.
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
 * Binds the views of the item_events_total_ignitions_header layout.
 */
public final class ItemEventsTotalIgnitionsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container views are typed LinearLayout, so the layout must declare that class, or a subclass,
   * for these ids.
   */
  @NonNull
  public final LinearLayout firstIgnition;

  @NonNull
  public final LinearLayout secondIgnition;

  @NonNull
  public final TextView sensorName2TextView;

  @NonNull
  public final TextView sensorName3TextView;

  @NonNull
  public final TextView sensorNameTextView;

  @NonNull
  public final LinearLayout thirdIgnition;

  @NonNull
  public final TextView tripTime2TextView;

  @NonNull
  public final TextView tripTime3TextView;

  @NonNull
  public final TextView tripTimeTextView;

  private ItemEventsTotalIgnitionsHeaderBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout firstIgnition, @NonNull final LinearLayout secondIgnition,
      @NonNull final TextView sensorName2TextView, @NonNull final TextView sensorName3TextView,
      @NonNull final TextView sensorNameTextView, @NonNull final LinearLayout thirdIgnition,
      @NonNull final TextView tripTime2TextView, @NonNull final TextView tripTime3TextView,
      @NonNull final TextView tripTimeTextView) {
    this.rootView = rootView;
    this.firstIgnition = firstIgnition;
    this.secondIgnition = secondIgnition;
    this.sensorName2TextView = sensorName2TextView;
    this.sensorName3TextView = sensorName3TextView;
    this.sensorNameTextView = sensorNameTextView;
    this.thirdIgnition = thirdIgnition;
    this.tripTime2TextView = tripTime2TextView;
    this.tripTime3TextView = tripTime3TextView;
    this.tripTimeTextView = tripTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventsTotalIgnitionsHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventsTotalIgnitionsHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToRoot false, then attached by addView only on request; a null parent
    // with attachToParent true fails there.
    final View root = inflater.inflate(R.layout.item_events_total_ignitions_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventsTotalIgnitionsHeaderBinding bind(@NonNull final View rootView) {
    int id;
    // Lookups run in alphabetical order of field name, so the numbered views come before the
    // unnumbered ones. Example: if both sensorName2TextView and sensorNameTextView are missing, id
    // ends as R.id.sensorName2TextView, because that one is checked first, and the loop never
    // reaches the second.
    missingId: {
      id = R.id.firstIgnition;
      final LinearLayout firstIgnition = ViewBindings.findChildViewById(rootView, id);
      if (firstIgnition == null) {
        break missingId;
      }

      id = R.id.secondIgnition;
      final LinearLayout secondIgnition = ViewBindings.findChildViewById(rootView, id);
      if (secondIgnition == null) {
        break missingId;
      }

      id = R.id.sensorName2TextView;
      final TextView sensorName2TextView = ViewBindings.findChildViewById(rootView, id);
      if (sensorName2TextView == null) {
        break missingId;
      }

      id = R.id.sensorName3TextView;
      final TextView sensorName3TextView = ViewBindings.findChildViewById(rootView, id);
      if (sensorName3TextView == null) {
        break missingId;
      }

      id = R.id.sensorNameTextView;
      final TextView sensorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (sensorNameTextView == null) {
        break missingId;
      }

      id = R.id.thirdIgnition;
      final LinearLayout thirdIgnition = ViewBindings.findChildViewById(rootView, id);
      if (thirdIgnition == null) {
        break missingId;
      }

      id = R.id.tripTime2TextView;
      final TextView tripTime2TextView = ViewBindings.findChildViewById(rootView, id);
      if (tripTime2TextView == null) {
        break missingId;
      }

      id = R.id.tripTime3TextView;
      final TextView tripTime3TextView = ViewBindings.findChildViewById(rootView, id);
      if (tripTime3TextView == null) {
        break missingId;
      }

      id = R.id.tripTimeTextView;
      final TextView tripTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (tripTimeTextView == null) {
        break missingId;
      }

      // Reached only when all nine views were found, which keeps every field non-null; the root
      // must be a LinearLayout.
      return new ItemEventsTotalIgnitionsHeaderBinding((LinearLayout) rootView, firstIgnition,
          secondIgnition, sensorName2TextView, sensorName3TextView, sensorNameTextView,
          thirdIgnition, tripTime2TextView, tripTime3TextView, tripTimeTextView);
    }
    // Converts the id to its package:type/entry resource name so the exception shows which view
    // was missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
