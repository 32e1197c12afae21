/*
 * Binds the sb_view_ogtag layout: a ConstraintLayout root with eight required children, namely a
 * Barrier, two AppCompatImageViews, two Placeholders and three AppCompatTextViews. bind fetches
 * them one by one in field order and stops at the first missing id, throwing with that id's
 * resource name. The inflate overloads inflate and delegate to bind, so every binding they return
 * has all fields non-null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OgTagBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Barrier and the two Placeholder fields are ConstraintLayout helpers that shape the layout
   * rather than show content. They are still required, so removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final AppCompatImageView ivOgImage;

  /**
   * The name matches the ViewIds constant that bind uses for the lookup, so the field and that id
   * are renamed together.
   */
  @NonNull
  public final AppCompatImageView ivOgImageOveray;

  @NonNull
  public final Placeholder phOgBottom;

  @NonNull
  public final Placeholder phOgTop;

  @NonNull
  public final AppCompatTextView tvOgDescription;

  @NonNull
  public final AppCompatTextView tvOgTitle;

  @NonNull
  public final AppCompatTextView tvOgUrl;

  private OgTagBinding2(@NonNull ConstraintLayout rootView, @NonNull Barrier contentBarrier,
      @NonNull AppCompatImageView ivOgImage, @NonNull AppCompatImageView ivOgImageOveray,
      @NonNull Placeholder phOgBottom, @NonNull Placeholder phOgTop,
      @NonNull AppCompatTextView tvOgDescription, @NonNull AppCompatTextView tvOgTitle,
      @NonNull AppCompatTextView tvOgUrl) {
    this.root = rootView;
    this.contentBarrier = contentBarrier;
    this.ivOgImage = ivOgImage;
    this.ivOgImageOveray = ivOgImageOveray;
    this.phOgBottom = phOgBottom;
    this.phOgTop = phOgTop;
    this.tvOgDescription = tvOgDescription;
    this.tvOgTitle = tvOgTitle;
    this.tvOgUrl = tvOgUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OgTagBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams;
    // whoever adds the root later decides its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OgTagBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies LayoutParams because attachToRoot is false. Attaching is done
    // manually below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.sb_view_ogtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OgTagBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order decides which id is reported. If both phOgTop and tvOgUrl are missing, only
    // phOgTop is named, because its break runs first.
    missingId: {
      id = ViewIds.contentBarrier;
      // findChildViewById is generic, so the type is checked by the implicit cast at this
      // assignment. A view with this id but another class throws ClassCastException instead of
      // yielding null.
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = ViewIds.ivOgImage;
      AppCompatImageView ivOgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOgImage == null) {
        break missingId;
      }

      id = ViewIds.ivOgImageOveray;
      AppCompatImageView ivOgImageOveray = ViewBindings.findChildViewById(rootView, id);
      if (ivOgImageOveray == null) {
        break missingId;
      }

      id = ViewIds.phOgBottom;
      Placeholder phOgBottom = ViewBindings.findChildViewById(rootView, id);
      if (phOgBottom == null) {
        break missingId;
      }

      id = ViewIds.phOgTop;
      Placeholder phOgTop = ViewBindings.findChildViewById(rootView, id);
      if (phOgTop == null) {
        break missingId;
      }

      id = ViewIds.tvOgDescription;
      AppCompatTextView tvOgDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOgDescription == null) {
        break missingId;
      }

      id = ViewIds.tvOgTitle;
      AppCompatTextView tvOgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOgTitle == null) {
        break missingId;
      }

      id = ViewIds.tvOgUrl;
      AppCompatTextView tvOgUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvOgUrl == null) {
        break missingId;
      }

      // Arguments are positional, and several parameters share a type: three text views, two image
      // views and two Placeholders. Swapping two of them still compiles but binds the wrong view.
      return new OgTagBinding2((ConstraintLayout) rootView, contentBarrier, ivOgImage,
          ivOgImageOveray, phOgBottom, phOgTop, tvOgDescription, tvOgTitle, tvOgUrl);
    }
    // Reached only through a break, with id set to the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
