/*
 * Binds the open-channel OG tag layout, a ConstraintLayout root with a RoundCornerView image and
 * three text views. inflate creates the view tree and passes it to bind. bind finds each child by
 * id in a fixed order, fails on the first one missing with its resource name, and otherwise builds
 * an immutable binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class OgTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerView ivOgImage;

  @NonNull
  public final AppCompatTextView tvOgDescription;

  @NonNull
  public final AppCompatTextView tvOgTitle;

  @NonNull
  public final AppCompatTextView tvOgUrl;

  private OgTagBinding(@NonNull ConstraintLayout rootView, @NonNull RoundCornerView ivOgImage,
      @NonNull AppCompatTextView tvOgDescription, @NonNull AppCompatTextView tvOgTitle,
      @NonNull AppCompatTextView tvOgUrl) {
    this.rootView = rootView;
    this.ivOgImage = ivOgImage;
    this.tvOgDescription = tvOgDescription;
    this.tvOgTitle = tvOgTitle;
    this.tvOgUrl = tvOgUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OgTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OgTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_ogtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OgTagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, description, title, url. The first null breaks out and leaves id set to
    // that view's id.
    missingId: {
      id = ViewIds.ivOgImage;
      RoundCornerView ivOgImage = (RoundCornerView) ViewBindings.findChildViewById(rootView, id);
      if (ivOgImage == null) {
        break missingId;
      }

      id = ViewIds.tvOgDescription;
      AppCompatTextView tvOgDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOgDescription == null) {
        break missingId;
      }

      id = ViewIds.tvOgTitle;
      AppCompatTextView tvOgTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOgTitle == null) {
        break missingId;
      }

      id = ViewIds.tvOgUrl;
      AppCompatTextView tvOgUrl = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOgUrl == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout throws a ClassCastException only when the children exist.
      return new OgTagBinding((ConstraintLayout) rootView, ivOgImage, tvOgDescription, tvOgTitle,
          tvOgUrl);
    }
    // Turns the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
