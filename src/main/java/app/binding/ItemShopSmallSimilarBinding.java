/*
 * Binds the item_shop_small_similar layout, whose root is a FrameLayout rather than a
 * ConstraintLayout, to typed fields for two image views and two text views. Callers inflate
 * through either inflate method or bind a root they already have. bind resolves each child by id
 * in declaration order and throws a NullPointerException naming the first id that is absent. The
 * private constructor runs only after all four lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemShopSmallSimilarBinding implements ViewBinding {
  /**
   * Kept as FrameLayout to match the layout's root class, and getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView shopAdsImageView;

  @NonNull
  public final ImageView shopImageView;

  @NonNull
  public final TextView shopNameTextView;

  @NonNull
  public final TextView simulatorTextView;

  private ItemShopSmallSimilarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView shopAdsImageView, @NonNull ImageView shopImageView,
      @NonNull TextView shopNameTextView, @NonNull TextView simulatorTextView) {
    this.rootView = rootView;
    this.shopAdsImageView = shopAdsImageView;
    this.shopImageView = shopImageView;
    this.shopNameTextView = shopNameTextView;
    this.simulatorTextView = simulatorTextView;
  }


  @NonNull 
  public static ItemShopSmallSimilarBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }


  @NonNull
  public static ItemShopSmallSimilarBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachParent) {
    View root = inflater.inflate(R.layout.item_shop_small_similar, parent, false);
    // Requires a non-null parent when attachParent is true, since addView is called on it.
    if (attachParent)
      parent.addView(root);
    return bind(root);
  }


  @NonNull
  public static ItemShopSmallSimilarBinding bind(@NonNull final View rootView) {
    int id;

    id = R.id.shopAdsImageView;
    final ImageView shopAdsImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (shopAdsImageView == null)
      throw missingId(rootView, id);

    id = R.id.shopImageView;
    final ImageView shopImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (shopImageView == null)
      throw missingId(rootView, id);

    id = R.id.shopNameTextView;
    final TextView shopNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (shopNameTextView == null)
      throw missingId(rootView, id);

    id = R.id.simulatorTextView;
    final TextView simulatorTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (simulatorTextView == null)
      throw missingId(rootView, id);

    // Casting rootView to FrameLayout throws ClassCastException if bind is handed a root of
    // another class.
    return new ItemShopSmallSimilarBinding((FrameLayout) rootView, shopAdsImageView, shopImageView,
      shopNameTextView, simulatorTextView);
  }


  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }


  @NonNull
  private static NullPointerException missingId(@NonNull final View rootView, final int id) {
    // The message is the fixed prefix followed by this full resource name, for example ending in
    // id/shopNameTextView when that view is absent.
    final String idName = rootView.getResources().getResourceName(id);
    return new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
