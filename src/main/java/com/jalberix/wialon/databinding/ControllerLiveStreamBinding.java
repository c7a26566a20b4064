/*
 * Holds the map container and streams recycler of controller_live_stream beneath a FrameLayout
 * root. The inflate overloads build and optionally attach the tree, then call bind, which finds
 * both children or throws with the name of the missing one.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_live_stream layout.
 */
public final class ControllerLiveStreamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final RecyclerView streamsRecycler;

  private ControllerLiveStreamBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout mapContainer, @NonNull final RecyclerView streamsRecycler) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.streamsRecycler = streamsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerLiveStreamBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerLiveStreamBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params while still
    // leaving it detached until the addView below.
    final View root = inflater.inflate(R.layout.controller_live_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerLiveStreamBinding bind(@NonNull final View rootView) {
    int id;
    // mapContainer is checked first, so with both views absent the message names mapContainer.
    // streamsRecycler is only looked up once mapContainer exists.
    missingId: {
      id = R.id.mapContainer;
      final FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.streamsRecycler;
      final RecyclerView streamsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (streamsRecycler == null) {
        break missingId;
      }

      // The root cast runs after both lookups succeed, so a layout whose root is not a FrameLayout
      // gets a ClassCastException, not the missing-view message.
      return new ControllerLiveStreamBinding((FrameLayout) rootView, mapContainer, streamsRecycler);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
