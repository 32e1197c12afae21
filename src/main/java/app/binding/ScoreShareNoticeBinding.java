/*
 * Wraps the activity_score_share_notice layout, exposing five child views under a ConstraintLayout
 * root as final fields. inflate produces the view tree and delegates to bind. bind checks each
 * child id in order and stops at the first missing one with a NullPointerException naming it.
 * Otherwise it calls the private constructor with the cast root and the views it found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ScoreShareNoticeBinding implements ViewBinding {
  /**
   * Private root; read it through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView contextTextView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final CircleImageView userProfileImageView;

  private ScoreShareNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView contextTextView,
      @NonNull ImageView exitButton, @NonNull TextView userNameTextView,
      @NonNull CircleImageView userProfileImageView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contextTextView = contextTextView;
    this.exitButton = exitButton;
    this.userNameTextView = userNameTextView;
    this.userProfileImageView = userProfileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreShareNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreShareNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout parameters here; the flag below decides whether
    // the view is attached.
    View root = inflater.inflate(R.layout.activity_score_share_notice, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreShareNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each found view stays local until the return; a break discards them all and no object is
    // built.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contextTextView;
      TextView contextTextView = ViewBindings.findChildViewById(rootView, id);
      if (contextTextView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userProfileImageView;
      CircleImageView userProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImageView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root of the layout is not a ConstraintLayout.
      return new ScoreShareNoticeBinding((ConstraintLayout) rootView, contentLayout,
          contextTextView, exitButton, userNameTextView, userProfileImageView);
    }
    // Reports the resource name of the last value written to id, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
