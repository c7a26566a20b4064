/*
 * Gives typed access to the four text views of an item_speeding_event_history row, whose root is a
 * LinearLayout. inflate creates the tree, adds it to the parent if asked, and always delegates to
 * bind. bind searches for each id in turn and either returns a fully populated binding or throws
 * on the first id it cannot find, so callers never see a half-bound row.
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
 * Binds the views of the item_speeding_event_history layout.
 */
public final class ItemSpeedingEventHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller attaches to or removes from a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView maxSpeedTextView;

  @NonNull
  public final TextView speedingEventIconTextView;

  @NonNull
  public final TextView speedingStartTextView;

  @NonNull
  public final TextView speedingValueTextView;

  /**
   * All four views share the TextView type, so swapping two arguments here or at the call in bind
   * compiles without error and silently binds the wrong fields.
   */
  private ItemSpeedingEventHistoryBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView maxSpeedTextView, @NonNull final TextView speedingEventIconTextView,
      @NonNull final TextView speedingStartTextView, @NonNull final TextView speedingValueTextView) {
    this.rootView = rootView;
    this.maxSpeedTextView = maxSpeedTextView;
    this.speedingEventIconTextView = speedingEventIconTextView;
    this.speedingStartTextView = speedingStartTextView;
    this.speedingValueTextView = speedingValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedingEventHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates detached and without parent layout parameters; the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedingEventHistoryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is passed only so the inflater can derive layout parameters; attaching is done
    // separately below, and requires a non-null parent.
    final View root = inflater.inflate(R.layout.item_speeding_event_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedingEventHistoryBinding bind(@NonNull final View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it identifies which view was
    // missing; lookups after the failing one never run.
    missingId: {
      id = R.id.maxSpeedTextView;
      final TextView maxSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedTextView == null) {
        break missingId;
      }

      id = R.id.speedingEventIconTextView;
      final TextView speedingEventIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedingEventIconTextView == null) {
        break missingId;
      }

      id = R.id.speedingStartTextView;
      final TextView speedingStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedingStartTextView == null) {
        break missingId;
      }

      id = R.id.speedingValueTextView;
      final TextView speedingValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedingValueTextView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws ClassCastException.
      return new ItemSpeedingEventHistoryBinding((LinearLayout) rootView, maxSpeedTextView,
          speedingEventIconTextView, speedingStartTextView, speedingValueTextView);
    }
    // Reports the missing view by resource name rather than by number, so the message is readable
    // in a crash log.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
