/*
 * Holds the five views of the view_stream_video layout: the camera name label, the play button
 * with its overlay, the progress bar and the video view. Both inflate() overloads create the tree
 * and pass its root to bind(), which looks every view up by id and builds the binding only when
 * all five exist. A layout without one of them fails when it is bound, not when the field is first
 * used.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the view_stream_video layout.
 */
public final class ViewStreamVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView camNameTextView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final View playButtonOverlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VideoView videoView;

  private ViewStreamVideoBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView camNameTextView, @NonNull final ImageView playButton,
      @NonNull final View playButtonOverlay, @NonNull final ProgressBar progressBar,
      @NonNull final VideoView videoView) {
    this.rootView = rootView;
    this.camNameTextView = camNameTextView;
    this.playButton = playButton;
    this.playButtonOverlay = playButtonOverlay;
    this.progressBar = progressBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStreamVideoBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent the root gets no layout params from its XML layout_ attributes and stays
    // detached; the caller adds it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStreamVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the root
    // returned is the layout's own root; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    final View root = inflater.inflate(R.layout.view_stream_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStreamVideoBinding bind(@NonNull final View rootView) {
    int id;
    // The lookups run in field order and stop at the first miss, leaving id on that view. Example:
    // if camNameTextView and playButton are found but playButtonOverlay is not, id is
    // R.id.playButtonOverlay and the exception names it.
    missingId: {
      id = R.id.camNameTextView;
      final TextView camNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (camNameTextView == null) {
        break missingId;
      }

      id = R.id.playButton;
      final ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playButtonOverlay;
      // The overlay is looked up as a plain View, so a widget of any type under this id is
      // accepted; the typed lookups throw ClassCastException when the view under their id has a
      // different type.
      final View playButtonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playButtonOverlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      final VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Needs a FrameLayout root; another root type throws ClassCastException after all five views
      // were found.
      return new ViewStreamVideoBinding((FrameLayout) rootView, camNameTextView, playButton,
          playButtonOverlay, progressBar, videoView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
