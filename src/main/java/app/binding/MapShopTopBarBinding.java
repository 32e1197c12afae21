/*
 * Binds the map shop top bar layout. Its root ConstraintLayout is exposed both through getRoot and
 * as the mapShopTopBarLayout field, next to eleven child views found by id. The inflate overloads
 * delegate to bind, which checks the children in a fixed order. Any missing child ends in a
 * NullPointerException carrying that id's resource name. Because mapShopTopBarLayout is taken from
 * the root itself rather than looked up, it can never be the view reported missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class MapShopTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ImageView keyWordSearchButton;

  @NonNull
  public final TextView keyWordTextView;

  /**
   * The same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final ConstraintLayout mapShopTopBarLayout;

  @NonNull
  public final TextView noKeyWordTextView;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final ImageView tupMoreButton;

  @NonNull
  public final ConstraintLayout tupTimeContainer;

  @NonNull
  public final TextView tuptimeTextView;

  /**
   * Receives the root twice, as rootView and as mapShopTopBarLayout, and bind passes the same cast
   * root for both.
   */
  private MapShopTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTextView,
      @NonNull ImageView deleteButton, @NonNull FrameLayout divider,
      @NonNull ImageView keyWordSearchButton, @NonNull TextView keyWordTextView,
      @NonNull ConstraintLayout mapShopTopBarLayout, @NonNull TextView noKeyWordTextView,
      @NonNull ConstraintLayout searchContainer, @NonNull ImageView searchImageView,
      @NonNull ImageView tupMoreButton, @NonNull ConstraintLayout tupTimeContainer,
      @NonNull TextView tuptimeTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.deleteButton = deleteButton;
    this.divider = divider;
    this.keyWordSearchButton = keyWordSearchButton;
    this.keyWordTextView = keyWordTextView;
    this.mapShopTopBarLayout = mapShopTopBarLayout;
    this.noKeyWordTextView = noKeyWordTextView;
    this.searchContainer = searchContainer;
    this.searchImageView = searchImageView;
    this.tupMoreButton = tupMoreButton;
    this.tupTimeContainer = tupTimeContainer;
    this.tuptimeTextView = tuptimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapShopTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload calls this with a null parent; a null parent combined with
   * attachToParent true throws a NullPointerException at addView.
   */
  @NonNull
  public static MapShopTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated layout root, while the parent, when
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.layout_map_shop_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapShopTopBarBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report the id that was looked up.
    int id;
    // Example: if every lookup succeeds up to tupMoreButton and tupTimeContainer is missing, id
    // equals R.id.tupTimeContainer at the break and tuptimeTextView is never looked up.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.keyWordSearchButton;
      ImageView keyWordSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (keyWordSearchButton == null) {
        break missingId;
      }

      id = R.id.keyWordTextView;
      TextView keyWordTextView = ViewBindings.findChildViewById(rootView, id);
      if (keyWordTextView == null) {
        break missingId;
      }

      // This view is the root, not a child, so it is cast directly with no lookup; a root that is
      // not a ConstraintLayout throws a ClassCastException here, before the remaining six children
      // are checked.
      ConstraintLayout mapShopTopBarLayout = (ConstraintLayout) rootView;

      id = R.id.noKeyWordTextView;
      TextView noKeyWordTextView = ViewBindings.findChildViewById(rootView, id);
      if (noKeyWordTextView == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchImageView;
      ImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = R.id.tupMoreButton;
      ImageView tupMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (tupMoreButton == null) {
        break missingId;
      }

      id = R.id.tupTimeContainer;
      ConstraintLayout tupTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (tupTimeContainer == null) {
        break missingId;
      }

      id = R.id.tuptimeTextView;
      TextView tuptimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (tuptimeTextView == null) {
        break missingId;
      }

      // The second cast repeats the one above, so rootView and mapShopTopBarLayout reference one
      // object.
      return new MapShopTopBarBinding((ConstraintLayout) rootView, dateTextView, deleteButton,
          divider, keyWordSearchButton, keyWordTextView, mapShopTopBarLayout, noKeyWordTextView,
          searchContainer, searchImageView, tupMoreButton, tupTimeContainer, tuptimeTextView);
    }
    // Runs only after a break; getResourceName turns the stored id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
