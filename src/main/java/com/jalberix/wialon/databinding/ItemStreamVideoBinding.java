/*
 * Gives typed access to the StreamingView inside an inflated item_stream_video layout whose root
 * is a FrameLayout. inflate builds the tree, attaches it to a parent if asked, and always
 * delegates to bind. bind creates an instance only when the StreamingView child exists and
 * otherwise throws a NullPointerException that names the missing id.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.streaming.StreamingView;

/**
 * Binds the views of the item_stream_video layout: one camera cell of the live stream grid.
 */
public final class ItemStreamVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's StreamingView; if a view of another class carries this id, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final StreamingView streamView;

  private ItemStreamVideoBinding(@NonNull final FrameLayout rootView,
      @NonNull final StreamingView streamView) {
    this.rootView = rootView;
    this.streamView = streamView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStreamVideoBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent is given, so the FrameLayout root stays detached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStreamVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A parent is required only when attachToParent is true; with a null parent the addView call
    // below would fail.
    final View root = inflater.inflate(R.layout.item_stream_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStreamVideoBinding bind(@NonNull final View rootView) {
    int id;
    // There is only one lookup, so a failure leaves id equal to the streamView id, and the message
    // below names it.
    missingId: {
      id = R.id.streamView;
      final StreamingView streamView = ViewBindings.findChildViewById(rootView, id);
      if (streamView == null) {
        break missingId;
      }

      // The inflated root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemStreamVideoBinding((FrameLayout) rootView, streamView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
