/*
 * Wraps the layout_join_realname_notice layout: a LinearLayout and four TextViews found by id,
 * plus the ConstraintLayout root. inflate builds the tree and hands it to bind. bind checks the
 * five ids in order and either builds the object or throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/** Binding for {@code R.layout.layout_join_realname_notice}. */
public final class JoinRealnameNoticeBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView yesButton;

  @NonNull
  public static JoinRealnameNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinRealnameNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply the root's layout params without adding
    // the root. The add happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_join_realname_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinRealnameNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking, so a break carries the failed id to the
    // message below.
    missingId: {
      id = R.id.bottomContainer;
      final LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.noButton;
      final TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.subTextView;
      final TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.yesButton;
      final TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Reached only when all five views exist. The cast to ConstraintLayout is the last check and
      // throws ClassCastException for any other root type.
      return new JoinRealnameNoticeBinding((ConstraintLayout) rootView, bottomContainer, noButton,
          subTextView, titleTextView, yesButton);
    }
    // Example: a layout lacking subTextView passes the first two lookups and stops there, so the
    // message ends with subTextView's resource name and titleTextView and yesButton are not
    // checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private JoinRealnameNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView noButton,
      @NonNull TextView subTextView, @NonNull TextView titleTextView,
      @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.noButton = noButton;
    this.subTextView = subTextView;
    this.titleTextView = titleTextView;
    this.yesButton = yesButton;
  }
}
