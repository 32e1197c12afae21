/*
 * Gives typed access to the icon, roof line image and text views of the mention limit alert
 * layout. inflate creates that layout and hands its root to bind, which finds the three children
 * by ID and throws if any of them is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class MentionLimitAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivRoofLine;

  @NonNull
  public final AppCompatTextView tvText;

  private MentionLimitAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivRoofLine,
      @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivRoofLine = ivRoofLine;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionLimitAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionLimitAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the returned view is the alert root; attaching is done by the next
    // step when asked.
    View root = inflater.inflate(LayoutIds.sb_view_mention_limit_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionLimitAlertBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; since id was already set, the error
    // below names that view.
    missingId: {
      id = ViewIds.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.ivRoofLine;
      AppCompatImageView ivRoofLine = ViewBindings.findChildViewById(rootView, id);
      if (ivRoofLine == null) {
        break missingId;
      }

      id = ViewIds.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException, even
      // though all three children were found.
      return new MentionLimitAlertBinding((ConstraintLayout) rootView, ivIcon, ivRoofLine, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
