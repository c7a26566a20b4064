/*
 * Holds references to the nine child views of one event history row, among them the project's
 * AddressTextView and two divider views, under a LinearLayout root. A caller gets an instance from
 * inflate, which creates the layout detached, optionally adds it to a parent and then calls bind,
 * or calls bind on an existing root. bind resolves the children one by one in alphabetical order
 * of field name and builds the binding only when all nine exist. The first missing one ends the
 * lookups, and its resource name goes into a NullPointerException.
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
import com.jalberix.wialon.presentation.support.views.AddressTextView;

/**
 * Binds the views of the item_event_history layout.
 */
public final class ItemEventHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View aboveDivider;

  /**
   * Typed as the project's AddressTextView, so the layout must declare that class, or a subclass,
   * under this id.
   */
  @NonNull
  public final AddressTextView addressTextView;

  @NonNull
  public final View belowDivider;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ImageView eventIconImageView;

  @NonNull
  public final TextView ignitionTextView;

  @NonNull
  public final TextView sensorNameTextView;

  @NonNull
  public final TextView startTimeTextView;

  @NonNull
  public final TextView volumeTextView;

  private ItemEventHistoryBinding(@NonNull final LinearLayout rootView,
      @NonNull final View aboveDivider, @NonNull final AddressTextView addressTextView,
      @NonNull final View belowDivider, @NonNull final TextView durationTextView,
      @NonNull final ImageView eventIconImageView, @NonNull final TextView ignitionTextView,
      @NonNull final TextView sensorNameTextView, @NonNull final TextView startTimeTextView,
      @NonNull final TextView volumeTextView) {
    this.rootView = rootView;
    this.aboveDivider = aboveDivider;
    this.addressTextView = addressTextView;
    this.belowDivider = belowDivider;
    this.durationTextView = durationTextView;
    this.eventIconImageView = eventIconImageView;
    this.ignitionTextView = ignitionTextView;
    this.sensorNameTextView = sensorNameTextView;
    this.startTimeTextView = startTimeTextView;
    this.volumeTextView = volumeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventHistoryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned root is this row's own view and not
    // the parent; any attaching is done by the addView below, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_event_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventHistoryBinding bind(@NonNull final View rootView) {
    int id;
    // Labelled block: a failed lookup breaks straight to the throw with id left on the missing
    // view. Example: if aboveDivider and addressTextView exist but belowDivider does not, id is
    // R.id.belowDivider, and the six lookups after it never run.
    missingId: {
      id = R.id.aboveDivider;
      final View aboveDivider = ViewBindings.findChildViewById(rootView, id);
      if (aboveDivider == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      // A view found under this id but of another class fails at this assignment with
      // ClassCastException, not with the missing-view error.
      final AddressTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.belowDivider;
      final View belowDivider = ViewBindings.findChildViewById(rootView, id);
      if (belowDivider == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      final TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.eventIconImageView;
      final ImageView eventIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (eventIconImageView == null) {
        break missingId;
      }

      id = R.id.ignitionTextView;
      final TextView ignitionTextView = ViewBindings.findChildViewById(rootView, id);
      if (ignitionTextView == null) {
        break missingId;
      }

      id = R.id.sensorNameTextView;
      final TextView sensorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (sensorNameTextView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      final TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.volumeTextView;
      final TextView volumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeTextView == null) {
        break missingId;
      }

      // Reached only after all nine lookups return views, so every public field is non-null; the
      // root must be a LinearLayout.
      return new ItemEventHistoryBinding((LinearLayout) rootView, aboveDivider, addressTextView,
          belowDivider, durationTextView, eventIconImageView, ignitionTextView, sensorNameTextView,
          startTimeTextView, volumeTextView);
    }
    // Maps the int id to its full resource name, package:type/entry, so the message names the view
    // rather than a number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
