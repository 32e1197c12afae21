/*
 * Binds a layout whose top-level view is itself a SuggestedMentionPreview. The binding stores that
 * one view as both its root and its public field. inflate creates the view detached, adds it to
 * the parent only when attachToParent is true, and returns bind's result.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.internal.ui.widgets.SuggestedMentionPreview;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds;

public final class SuggestedUserPreviewBinding implements ViewBinding {
  @NonNull
  private final SuggestedMentionPreview rootView;

  @NonNull
  public final SuggestedMentionPreview suggestedMentionPreview;

  private SuggestedUserPreviewBinding(@NonNull SuggestedMentionPreview rootView,
      @NonNull SuggestedMentionPreview suggestedMentionPreview) {
    this.rootView = rootView;
    this.suggestedMentionPreview = suggestedMentionPreview;
  }

  @Override
  @NonNull
  public SuggestedMentionPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedUserPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedUserPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(LayoutIds.sb_view_suggested_user_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedUserPreviewBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException with the message rootView. No child lookups are needed,
    // because the root is the only bound view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SuggestedMentionPreview suggestedMentionPreview = (SuggestedMentionPreview) rootView;

    return new SuggestedUserPreviewBinding((SuggestedMentionPreview) rootView,
        suggestedMentionPreview);
  }
}
