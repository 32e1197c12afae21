/*
 * Binds the views of the join-list filter layout to typed fields, so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree from
 * layout_join_list_filter and pass its root to bind. bind looks up seven required children and
 * hands them, with the root, to the private constructor. A binding is built only after every child
 * is found; otherwise bind throws first, so the public fields are never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JoinListFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final RecyclerView orderListRecyclerView;

  @NonNull
  public final ImageView publicFilterImageView;

  @NonNull
  public final TextView publicFilterTextView;

  @NonNull
  public final LinearLayout publicJoinFilterContainer;

  @NonNull
  public final TextView titleTextView;

  private JoinListFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull FrameLayout divider, @NonNull RecyclerView orderListRecyclerView,
      @NonNull ImageView publicFilterImageView, @NonNull TextView publicFilterTextView,
      @NonNull LinearLayout publicJoinFilterContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.divider = divider;
    this.orderListRecyclerView = orderListRecyclerView;
    this.publicFilterImageView = publicFilterImageView;
    this.publicFilterTextView = publicFilterTextView;
    this.publicJoinFilterContainer = publicJoinFilterContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params here.
    // With attach set to true, inflate would return the parent instead of the new view, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.layout_join_list_filter, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinListFilterBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the throw,
    // with id still holding the id of the view that was not found.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.orderListRecyclerView;
      RecyclerView orderListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderListRecyclerView == null) {
        break missingId;
      }

      id = R.id.publicFilterImageView;
      ImageView publicFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (publicFilterImageView == null) {
        break missingId;
      }

      id = R.id.publicFilterTextView;
      TextView publicFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicFilterTextView == null) {
        break missingId;
      }

      id = R.id.publicJoinFilterContainer;
      LinearLayout publicJoinFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicJoinFilterContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException rather than the missing-view error.
      return new JoinListFilterBinding((ConstraintLayout) rootView, closeButton, divider,
          orderListRecyclerView, publicFilterImageView, publicFilterTextView,
          publicJoinFilterContainer, titleTextView);
    }
    // Example: if closeButton is found but divider is not, id is R.id.divider at the break, so the
    // message ends with the resource name of that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
