/*
 * Wraps the views of the activity_book_confirmed layout in one object, so callers reach each child
 * through a typed final field instead of repeated lookups. Both inflate overloads build the view
 * tree and end in bind, and bind can also wrap a root inflated elsewhere. bind resolves seven
 * child views in field order and constructs the object only when every one exists, otherwise
 * throwing, so a returned binding holds no null field.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.opensooq.pluto.PlutoView;
import com.melterio.quaberex.R;

public final class ActivityBookConfirmedBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final PlutoView bookConfirmedBannerView;

  @NonNull
  public final TextView bookConfirmedTitleTextView;

  @NonNull
  public final TextView bookDetailButton;

  @NonNull
  public final TextView bookInfoTextView;

  @NonNull
  public final TextView reviewTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private ActivityBookConfirmedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull PlutoView bookConfirmedBannerView,
      @NonNull TextView bookConfirmedTitleTextView, @NonNull TextView bookDetailButton,
      @NonNull TextView bookInfoTextView, @NonNull TextView reviewTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bookConfirmedBannerView = bookConfirmedBannerView;
    this.bookConfirmedTitleTextView = bookConfirmedTitleTextView;
    this.bookDetailButton = bookDetailButton;
    this.bookInfoTextView = bookInfoTextView;
    this.reviewTextView = reviewTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookConfirmedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build fitting layout params for the root, while
    // attachToRoot stays false so the call returns the layout root rather than parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_book_confirmed, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent; the root is
      // appended after any existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookConfirmedBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bookConfirmedBannerView;
      PlutoView bookConfirmedBannerView = (PlutoView) ViewBindings.findChildViewById(rootView, id);
      if (bookConfirmedBannerView == null) {
        break missingId;
      }

      id = R.id.bookConfirmedTitleTextView;
      TextView bookConfirmedTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookConfirmedTitleTextView == null) {
        break missingId;
      }

      id = R.id.bookDetailButton;
      TextView bookDetailButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailButton == null) {
        break missingId;
      }

      id = R.id.bookInfoTextView;
      TextView bookInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookInfoTextView == null) {
        break missingId;
      }

      id = R.id.reviewTextView;
      TextView reviewTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityBookConfirmedBinding((ConstraintLayout) rootView, backButton,
          bookConfirmedBannerView, bookConfirmedTitleTextView, bookDetailButton, bookInfoTextView,
          reviewTextView, toolBar);
    }
    // id names the view that ended the block, e.g. with backButton found and
    // bookConfirmedBannerView absent, id is R.id.bookConfirmedBannerView and the five later
    // lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
