/*
 * Binds a review info tag item: a root ConstraintLayout holding a tag text and a tag count text.
 * inflate builds the layout and passes it to bind, which looks up both texts in order and either
 * returns the binding or throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemReviewInfoTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tagCountTextView;

  @NonNull
  public final TextView tagTextView;

  private ItemReviewInfoTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tagCountTextView, @NonNull TextView tagTextView) {
    this.rootView = rootView;
    this.tagCountTextView = tagCountTextView;
    this.tagTextView = tagTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewInfoTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewInfoTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while false defers attaching to addView;
    // attachToParent true with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.item_review_info_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewInfoTagBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // When both texts are absent, id becomes R.id.tagCountTextView and tagTextView is not
    // searched.
    missingId: {
      TextView tagCountTextView = ViewBindings.findChildViewById(rootView, R.id.tagCountTextView);
      if (tagCountTextView == null) {
        id = R.id.tagCountTextView;
        break missingId;
      }

      TextView tagTextView = ViewBindings.findChildViewById(rootView, R.id.tagTextView);
      if (tagTextView == null) {
        id = R.id.tagTextView;
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing text is reported before a
      // wrong root type is detected.
      return new ItemReviewInfoTagBinding((ConstraintLayout) rootView, tagCountTextView, tagTextView);
    }
    // The exception message ends in the full ID name, such as ":id/tagTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
