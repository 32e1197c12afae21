/*
 * Binds the thread info layout, a ConstraintLayout root with a LinearLayout panel and a
 * reply-count text view. bind finds both children by id, the panel first, and throws with the
 * resource name of the first one missing. inflate creates the tree and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ThreadInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout profileViewPanel;

  @NonNull
  public final AppCompatTextView tvReplyCount;

  private ThreadInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout profileViewPanel, @NonNull AppCompatTextView tvReplyCount) {
    this.rootView = rootView;
    this.profileViewPanel = profileViewPanel;
    this.tvReplyCount = tvReplyCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreadInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent only shaping layout params. attachToParent
    // true adds it through addView and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_thread_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreadInfoBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set, so the binding is never built.
    missingId: {
      id = ViewIds.profileViewPanel;
      LinearLayout profileViewPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileViewPanel == null) {
        break missingId;
      }

      id = ViewIds.tvReplyCount;
      AppCompatTextView tvReplyCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A different root type throws a
      // ClassCastException.
      return new ThreadInfoBinding((ConstraintLayout) rootView, profileViewPanel, tvReplyCount);
    }
    // Turns the recorded id into its resource name, for example the tvReplyCount entry when only
    // the panel exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
