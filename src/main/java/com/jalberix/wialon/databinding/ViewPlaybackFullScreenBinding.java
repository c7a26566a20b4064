/*
 * Exposes the ProgressBar and VideoView of an inflated view_playback_full_screen layout, whose
 * root is a FrameLayout. inflate builds the tree, attaches it when asked, and always passes it to
 * bind. bind requires both children and throws a NullPointerException that names the first absent
 * id, checking progress before videoView.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the view_playback_full_screen layout.
 */
public final class ViewPlaybackFullScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id among the root's descendants; this binding neither shows nor hides it.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final VideoView videoView;

  private ViewPlaybackFullScreenBinding(@NonNull final FrameLayout rootView,
      @NonNull final ProgressBar progress, @NonNull final VideoView videoView) {
    this.rootView = rootView;
    this.progress = progress;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaybackFullScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root is detached and gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaybackFullScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent supplies only layout parameters here; the flag decides attachment, and attachToParent
    // true needs a non-null parent.
    final View root = inflater.inflate(R.layout.view_playback_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaybackFullScreenBinding bind(@NonNull final View rootView) {
    int id;
    // If both views are absent, only the progress id is reported, because the first failure breaks
    // out before videoView is searched.
    missingId: {
      id = R.id.progress;
      final ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.videoView;
      final VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ViewPlaybackFullScreenBinding((FrameLayout) rootView, progress, videoView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
