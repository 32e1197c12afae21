/*
 * Binds a layout whose root is a MessagePreview; getRoot and the messagePreview field return that
 * same object, and bind does no child lookup.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.MessagePreview;

public final class SearchResultPreviewBinding implements ViewBinding {
  @NonNull
  private final MessagePreview rootView;

  @NonNull
  public final MessagePreview messagePreview;

  private SearchResultPreviewBinding(@NonNull MessagePreview rootView,
      @NonNull MessagePreview messagePreview) {
    this.rootView = rootView;
    this.messagePreview = messagePreview;
  }

  @Override
  @NonNull
  public MessagePreview getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultPreviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does that when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(app.res.LayoutIds.sb_view_search_result_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultPreviewBinding bind(@NonNull View rootView) {
    // This guard is needed at runtime because @NonNull alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MessagePreview.
    MessagePreview messagePreview = (MessagePreview) rootView;

    return new SearchResultPreviewBinding((MessagePreview) rootView, messagePreview);
  }
}
