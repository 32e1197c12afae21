package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainContentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root: bind fills it by casting rootView, so it never triggers
   * the missing-view error and matches getRoot.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final TextView titleTextView;

  private MainContentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageView contentImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.contentImageView = contentImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach the view; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.item_main1_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      // There are only two real lookups, image then title. If both are absent, the message names
      // contentImageView because it is checked first.
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, R.id.contentImageView);
      if (contentImageView == null) {
        id = R.id.contentImageView;
        break missingId;
      }

      TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        id = R.id.titleTextView;
        break missingId;
      }

      return new MainContentItemBinding((ConstraintLayout) rootView, contentContainer,
          contentImageView, titleTextView);
    }
    // getResourceName converts the recorded id into a readable name before the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
