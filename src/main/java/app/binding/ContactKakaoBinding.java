/*
 * Holds typed references to every view in the item_contact_kakao layout: a contact image, name and
 * nickname labels, a checkbox image, and a container with book-count and score labels. The inflate
 * overloads create the layout and hand it to bind. bind looks up each child by id and constructs
 * the binding only when all nine lookups succeed; otherwise it throws, naming the absent view. The
 * ConstraintLayout root is stored twice, as the private root returned by getRoot and as the public
 * kakaoContainer field.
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

public final class ContactKakaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bookCountAndScoreContainer;

  @NonNull
  public final TextView bookCountTextView;

  @NonNull
  public final TextView bookCountTitleTextView;

  @NonNull
  public final ImageView kakaoCheckboxImageView;

  /**
   * This field is typed as CircleImageView, so the layout must declare that class at this id. If
   * it declares another class, bind fails with a ClassCastException when it assigns the lookup
   * result.
   */
  @NonNull
  public final CircleImageView kakaoContactImageView;

  @NonNull
  public final ConstraintLayout kakaoContainer;

  @NonNull
  public final TextView kakaoNameTextView;

  @NonNull
  public final TextView kakaoNickNameTextView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView scoreTitleTextView;

  private ContactKakaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookCountAndScoreContainer, @NonNull TextView bookCountTextView,
      @NonNull TextView bookCountTitleTextView, @NonNull ImageView kakaoCheckboxImageView,
      @NonNull CircleImageView kakaoContactImageView, @NonNull ConstraintLayout kakaoContainer,
      @NonNull TextView kakaoNameTextView, @NonNull TextView kakaoNickNameTextView,
      @NonNull TextView scoreTextView, @NonNull TextView scoreTitleTextView) {
    this.rootView = rootView;
    this.bookCountAndScoreContainer = bookCountAndScoreContainer;
    this.bookCountTextView = bookCountTextView;
    this.bookCountTitleTextView = bookCountTitleTextView;
    this.kakaoCheckboxImageView = kakaoCheckboxImageView;
    this.kakaoContactImageView = kakaoContactImageView;
    this.kakaoContainer = kakaoContainer;
    this.kakaoNameTextView = kakaoNameTextView;
    this.kakaoNickNameTextView = kakaoNickNameTextView;
    this.scoreTextView = scoreTextView;
    this.scoreTitleTextView = scoreTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactKakaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactKakaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached by the explicit addView
    // below when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_contact_kakao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactKakaoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each one assigns id first. The first absent child
    // therefore ends the block with id pointing at it, and later children are not searched.
    missingId: {
      id = R.id.bookCountAndScoreContainer;
      ConstraintLayout bookCountAndScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookCountAndScoreContainer == null) {
        break missingId;
      }

      id = R.id.bookCountTextView;
      TextView bookCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookCountTextView == null) {
        break missingId;
      }

      id = R.id.bookCountTitleTextView;
      TextView bookCountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookCountTitleTextView == null) {
        break missingId;
      }

      id = R.id.kakaoCheckboxImageView;
      ImageView kakaoCheckboxImageView = ViewBindings.findChildViewById(rootView, id);
      if (kakaoCheckboxImageView == null) {
        break missingId;
      }

      id = R.id.kakaoContactImageView;
      CircleImageView kakaoContactImageView = ViewBindings.findChildViewById(rootView, id);
      if (kakaoContactImageView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the container that is the root itself
      // is obtained by a cast rather than a lookup. A root of any other type throws
      // ClassCastException here.
      ConstraintLayout kakaoContainer = (ConstraintLayout) rootView;

      id = R.id.kakaoNameTextView;
      TextView kakaoNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (kakaoNameTextView == null) {
        break missingId;
      }

      id = R.id.kakaoNickNameTextView;
      TextView kakaoNickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (kakaoNickNameTextView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.scoreTitleTextView;
      TextView scoreTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitleTextView == null) {
        break missingId;
      }

      return new ContactKakaoBinding((ConstraintLayout) rootView, bookCountAndScoreContainer,
          bookCountTextView, bookCountTitleTextView, kakaoCheckboxImageView, kakaoContactImageView,
          kakaoContainer, kakaoNameTextView, kakaoNickNameTextView, scoreTextView,
          scoreTitleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the thrown message
    // names the layout id that was not found rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
