/*
 * Gives typed access to the VideoFilesView inside an inflated item_video_files_view layout with a
 * FrameLayout root. inflate creates the tree, optionally attaches it, and always delegates to
 * bind. bind creates an instance only when that single child is found, and otherwise throws a
 * NullPointerException that names its id.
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
import com.jalberix.wialon.presentation.support.views.videofiles.VideoFilesView;

/**
 * Binds the views of the item_video_files_view layout.
 */
public final class ItemVideoFilesViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's VideoFilesView; a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final VideoFilesView videoFilesView;

  private ItemVideoFilesViewBinding(@NonNull final FrameLayout rootView,
      @NonNull final VideoFilesView videoFilesView) {
    this.rootView = rootView;
    this.videoFilesView = videoFilesView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoFilesViewBinding inflate(@NonNull final LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout parameters; the caller adds
    // getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoFilesViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent may be null only while attachToParent is false; otherwise the addView below fails.
    final View root = inflater.inflate(R.layout.item_video_files_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoFilesViewBinding bind(@NonNull final View rootView) {
    int id;
    // With one lookup, a failure always reports the videoFilesView id.
    missingId: {
      id = R.id.videoFilesView;
      final VideoFilesView videoFilesView = ViewBindings.findChildViewById(rootView, id);
      if (videoFilesView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for this cast to succeed.
      return new ItemVideoFilesViewBinding((FrameLayout) rootView, videoFilesView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
