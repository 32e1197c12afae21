/*
 * Gives code typed references to the nine named children of a chat row layout and to its
 * ConstraintLayout root, so a caller can fill the row without looking views up again. Both inflate
 * overloads build the view tree from item_shop_chat_other and pass its root to bind. bind finds
 * each child by id and returns a filled instance, or throws naming the first id it could not find.
 * All fields are final and set once, so an instance never changes after bind returns it.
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

public final class ItemShopChatOtherBinding implements ViewBinding {
  /**
   * Reached only through getRoot. bind casts the given root to ConstraintLayout, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView otherShopUserNickNameTextView;

  @NonNull
  public final ConstraintLayout shopContainer;

  @NonNull
  public final TextView shopDetailTextView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopInfoTextView;

  @NonNull
  public final TextView shopNameTextView;

  /**
   * Typed as CircleImageView. The view under this id must be that class or a subclass, or the
   * assignment in bind fails with a cast error.
   */
  @NonNull
  public final CircleImageView userImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final TextView userTimeStampTextView;

  /**
   * Private, so bind is the only way to make an instance. bind calls this only after every lookup
   * has returned non-null, which is what makes the NonNull marks hold.
   */
  private ItemShopChatOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView otherShopUserNickNameTextView, @NonNull ConstraintLayout shopContainer,
      @NonNull TextView shopDetailTextView, @NonNull ImageView shopImageView,
      @NonNull TextView shopInfoTextView, @NonNull TextView shopNameTextView,
      @NonNull CircleImageView userImageView, @NonNull TextView userNameTextView,
      @NonNull TextView userTimeStampTextView) {
    this.rootView = rootView;
    this.otherShopUserNickNameTextView = otherShopUserNickNameTextView;
    this.shopContainer = shopContainer;
    this.shopDetailTextView = shopDetailTextView;
    this.shopImageView = shopImageView;
    this.shopInfoTextView = shopInfoTextView;
    this.shopNameTextView = shopNameTextView;
    this.userImageView = userImageView;
    this.userNameTextView = userNameTextView;
    this.userTimeStampTextView = userTimeStampTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ItemShopChatOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the view is added by hand afterwards. Passing
   * parent still lets the inflater build layout params for it. When attachToParent is true, parent
   * must be non-null, because addView is called on it.
   */
  @NonNull
  public static ItemShopChatOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shop_chat_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopChatOtherBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the first null result leaves the block with id still set to
    // that view's id. For example, if both shopImageView and userImageView are absent, the search
    // stops at shopImageView and only that one is reported.
    missingId: {
      id = R.id.otherShopUserNickNameTextView;
      TextView otherShopUserNickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherShopUserNickNameTextView == null) {
        break missingId;
      }

      id = R.id.shopContainer;
      ConstraintLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.shopDetailTextView;
      TextView shopDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailTextView == null) {
        break missingId;
      }

      id = R.id.shopImageView;
      ImageView shopImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopImageView == null) {
        break missingId;
      }

      id = R.id.shopInfoTextView;
      TextView shopInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoTextView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      id = R.id.userImageView;
      CircleImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userTimeStampTextView;
      TextView userTimeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTimeStampTextView == null) {
        break missingId;
      }

      return new ItemShopChatOtherBinding((ConstraintLayout) rootView, otherShopUserNickNameTextView,
          shopContainer, shopDetailTextView, shopImageView, shopInfoTextView, shopNameTextView,
          userImageView, userNameTextView, userTimeStampTextView);
    }
    // getResourceName turns the numeric id into its full resource name, such as package:id/entry,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means inflate and bind never hand back a binding with
    // a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
