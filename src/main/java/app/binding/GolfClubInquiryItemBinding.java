/*
 * Gives an inquiry list row typed access to its root and four child views: date, last chat, name
 * and a circular profile image. The inflate overloads build the tree from the layout resource and
 * pass it to bind. bind resolves each child by ID and builds the object once all of them are
 * present. bind can also be used on an existing tree.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class GolfClubInquiryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the root to both; this field is
   * public while rootView is reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView lastChatTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final CircleImageView profileImageView;

  private GolfClubInquiryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView dateTextView,
      @NonNull TextView lastChatTextView, @NonNull TextView nameTextView,
      @NonNull CircleImageView profileImageView) {
    this.rootView = rootView;
    this.container = container;
    this.dateTextView = dateTextView;
    this.lastChatTextView = lastChatTextView;
    this.nameTextView = nameTextView;
    this.profileImageView = profileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfClubInquiryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GolfClubInquiryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_golf_club_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfClubInquiryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The root is taken as the container without a lookup, so this step cannot break out; a root
      // of another type throws ClassCastException here, before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Children are checked in this order, and only the first missing one is reported; for
      // example, missing nameTextView and profileImageView yields a message for nameTextView.
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.lastChatTextView;
      TextView lastChatTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastChatTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      return new GolfClubInquiryItemBinding((ConstraintLayout) rootView, container, dateTextView,
          lastChatTextView, nameTextView, profileImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
