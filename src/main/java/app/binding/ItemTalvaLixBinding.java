/*
 * Binds the item_chat_book layout, whose name differs from this class's. The inflate overloads
 * build it, and bind collects the required child views: a state icon and label, a circular user
 * image, a date, shop name and member text, and a nested RecyclerView. Lookups run in a fixed
 * order inside a labeled block. The first one that returns null stops the search, and bind throws
 * a NullPointerException carrying that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTalvaLixBinding implements ViewBinding {
  /**
   * Private root exposed only through getRoot. It is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bookInfoContainer;

  @NonNull
  public final ImageView bookStateImageView;

  @NonNull
  public final TextView bookStateTextView;

  @NonNull
  public final CircleImageView bookUserImageView;

  @NonNull
  public final TextView dateTextView;

  /**
   * A nested list inside each item; this binding only holds the reference, and the caller must
   * supply its adapter and layout manager.
   */
  @NonNull
  public final RecyclerView memberProfileRecyclerView;

  @NonNull
  public final TextView memberTextView;

  @NonNull
  public final TextView shopNameTextView;

  private ItemTalvaLixBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookInfoContainer, @NonNull ImageView bookStateImageView,
      @NonNull TextView bookStateTextView, @NonNull CircleImageView bookUserImageView,
      @NonNull TextView dateTextView, @NonNull RecyclerView memberProfileRecyclerView,
      @NonNull TextView memberTextView, @NonNull TextView shopNameTextView) {
    this.rootView = rootView;
    this.bookInfoContainer = bookInfoContainer;
    this.bookStateImageView = bookStateImageView;
    this.bookStateTextView = bookStateTextView;
    this.bookUserImageView = bookUserImageView;
    this.dateTextView = dateTextView;
    this.memberProfileRecyclerView = memberProfileRecyclerView;
    this.memberTextView = memberTextView;
    this.shopNameTextView = shopNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalvaLixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalvaLixBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by addView below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chat_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalvaLixBinding bind(@NonNull View rootView) {
    // id must outlive the labeled block so the failing id is still known after a break.
    int id;
    missingId: {
      id = R.id.bookInfoContainer;
      ConstraintLayout bookInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookInfoContainer == null) {
        break missingId;
      }

      id = R.id.bookStateImageView;
      ImageView bookStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookStateImageView == null) {
        break missingId;
      }

      id = R.id.bookStateTextView;
      TextView bookStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookStateTextView == null) {
        break missingId;
      }

      id = R.id.bookUserImageView;
      // The generic lookup casts at this assignment. A view with this id of another type throws
      // ClassCastException instead of reaching the missing-view path.
      CircleImageView bookUserImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookUserImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.memberProfileRecyclerView;
      RecyclerView memberProfileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (memberProfileRecyclerView == null) {
        break missingId;
      }

      id = R.id.memberTextView;
      TextView memberTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberTextView == null) {
        break missingId;
      }

      id = R.id.shopNameTextView;
      TextView shopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTextView == null) {
        break missingId;
      }

      // Reaching here means every lookup found its view; the root must itself be a
      // ConstraintLayout for this cast to succeed.
      return new ItemTalvaLixBinding((ConstraintLayout) rootView, bookInfoContainer,
          bookStateImageView, bookStateTextView, bookUserImageView, dateTextView,
          memberProfileRecyclerView, memberTextView, shopNameTextView);
    }
    // Resolves the last id assigned before the break. For example, a missing dateTextView leaves
    // id at R.id.dateTextView, which is what the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
