/*
 * Collects the eleven views of one item_trip_event_history row behind public final fields, so the
 * code filling the row needs no repeated searches. The row holds two dividers, a chevron inside
 * its own frame, a nested list, four text views, an icon and a badge. inflate creates the
 * LinearLayout-rooted tree, optionally attaches it, and always passes it to bind. bind walks the
 * ids in a fixed order and either returns a complete instance or throws on the first absent id, so
 * no caller gets a partly bound row.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the item_trip_event_history layout.
 */
public final class ItemTripEventHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget class under this id is accepted; bind checks only that it
   * is present.
   */
  @NonNull
  public final View aboveDivider;

  @NonNull
  public final View belowDivider;

  @NonNull
  public final ImageView chevron;

  /**
   * A RecyclerView nested inside the row. This binding only locates it; nothing here sets its
   * adapter or layout manager.
   */
  @NonNull
  public final RecyclerView childRecycler;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ImageView eventIconImageView;

  /**
   * Both the chevron and this enclosing frame are required; bind fails if either one is missing.
   */
  @NonNull
  public final FrameLayout frameChevron;

  @NonNull
  public final TextView speedTextView;

  /**
   * Typed as plain View, like the dividers, so only its presence is checked.
   */
  @NonNull
  public final View speedingsBadge;

  @NonNull
  public final TextView startTimeTextView;

  /**
   * Several parameters share a type: three View, two ImageView and four TextView. Swapped
   * arguments therefore still compile, and the call at the end of bind must keep this exact order.
   */
  private ItemTripEventHistoryBinding(@NonNull final LinearLayout rootView,
      @NonNull final View aboveDivider, @NonNull final View belowDivider,
      @NonNull final ImageView chevron, @NonNull final RecyclerView childRecycler,
      @NonNull final TextView distanceTextView, @NonNull final TextView durationTextView,
      @NonNull final ImageView eventIconImageView, @NonNull final FrameLayout frameChevron,
      @NonNull final TextView speedTextView, @NonNull final View speedingsBadge,
      @NonNull final TextView startTimeTextView) {
    this.rootView = rootView;
    this.aboveDivider = aboveDivider;
    this.belowDivider = belowDivider;
    this.chevron = chevron;
    this.childRecycler = childRecycler;
    this.distanceTextView = distanceTextView;
    this.durationTextView = durationTextView;
    this.eventIconImageView = eventIconImageView;
    this.frameChevron = frameChevron;
    this.speedTextView = speedTextView;
    this.speedingsBadge = speedingsBadge;
    this.startTimeTextView = startTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripEventHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent: the row root is detached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripEventHistoryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters while the flag
    // decides attachment. attachToParent true with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.item_trip_event_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripEventHistoryBinding bind(@NonNull final View rootView) {
    int id;
    // For example, if only durationTextView is absent, the first five lookups succeed and the
    // sixth breaks out. id then holds the durationTextView id, the exception names it, and the
    // remaining five views are never searched.
    missingId: {
      id = R.id.aboveDivider;
      final View aboveDivider = ViewBindings.findChildViewById(rootView, id);
      if (aboveDivider == null) {
        break missingId;
      }

      id = R.id.belowDivider;
      final View belowDivider = ViewBindings.findChildViewById(rootView, id);
      if (belowDivider == null) {
        break missingId;
      }

      id = R.id.chevron;
      final ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.childRecycler;
      // The lookup's result is cast to RecyclerView on assignment, so a view of another class with
      // this id throws ClassCastException instead of the missing-id error.
      final RecyclerView childRecycler = ViewBindings.findChildViewById(rootView, id);
      if (childRecycler == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      final TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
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

      id = R.id.frameChevron;
      final FrameLayout frameChevron = ViewBindings.findChildViewById(rootView, id);
      if (frameChevron == null) {
        break missingId;
      }

      id = R.id.speedTextView;
      final TextView speedTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTextView == null) {
        break missingId;
      }

      id = R.id.speedingsBadge;
      final View speedingsBadge = ViewBindings.findChildViewById(rootView, id);
      if (speedingsBadge == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      final TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemTripEventHistoryBinding((LinearLayout) rootView, aboveDivider, belowDivider,
          chevron, childRecycler, distanceTextView, durationTextView, eventIconImageView,
          frameChevron, speedTextView, speedingsBadge, startTimeTextView);
    }
    // Turns the numeric id left by the failed step into its resource name for the exception
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
