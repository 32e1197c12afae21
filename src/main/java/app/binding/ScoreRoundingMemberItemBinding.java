/*
 * Binds the item_score_rounding_member layout, a FrameLayout root with one CircleImageView child,
 * to typed fields. Both inflate overloads inflate this layout and pass its root to bind. bind
 * looks up the single child and either returns a binding or throws a NullPointerException naming
 * its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ScoreRoundingMemberItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child view bound. It is typed as the de.hdodenhof CircleImageView, so a view with
   * this ID of another class fails with ClassCastException in bind.
   */
  @NonNull
  public final CircleImageView scoreRoundingMemberImageView;

  private ScoreRoundingMemberItemBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView scoreRoundingMemberImageView) {
    this.rootView = rootView;
    this.scoreRoundingMemberImageView = scoreRoundingMemberImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreRoundingMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreRoundingMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. root is added to it afterwards so that
    // the returned tree starts at the layout's own root.
    View root = inflater.inflate(R.layout.item_score_rounding_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreRoundingMemberItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported below.
    int id;
    missingId: {
      id = R.id.scoreRoundingMemberImageView;
      CircleImageView scoreRoundingMemberImageView = ViewBindings.findChildViewById(rootView, id);
      if (scoreRoundingMemberImageView == null) {
        break missingId;
      }

      // Unlike the other layouts here, the root is cast to FrameLayout. A layout whose root
      // element is of another class throws ClassCastException.
      return new ScoreRoundingMemberItemBinding((FrameLayout) rootView,
          scoreRoundingMemberImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
