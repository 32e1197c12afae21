/*
 * Binds the activity_quaberex_money layout to eight typed view references plus its root
 * ConstraintLayout. Either inflate overload creates the view tree and passes it to bind. bind
 * looks the eight IDs up in a fixed order, stops at the first one that returns null and throws a
 * NullPointerException naming that ID. When all are found, it builds an immutable holder through
 * the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * View binding for the activity_quaberex_money layout.
 */
public final class QuaberexMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addQuaberexMoneyButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final ImageView quaberexMoneyLogoImageView;

  @NonNull
  public final TextView quaberexMoneyTextView;

  @NonNull
  public final RecyclerView quaberexMoneyUsageRecyclerView;

  @NonNull
  public final TextView noCouponUsageTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private, so bind is the only caller and every argument has already been found by ID.
   */
  private QuaberexMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addQuaberexMoneyButton, @NonNull ImageView backButton,
      @NonNull ImageView bannerImageView, @NonNull ImageView quaberexMoneyLogoImageView,
      @NonNull TextView quaberexMoneyTextView,
      @NonNull RecyclerView quaberexMoneyUsageRecyclerView,
      @NonNull TextView noCouponUsageTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addQuaberexMoneyButton = addQuaberexMoneyButton;
    this.backButton = backButton;
    this.bannerImageView = bannerImageView;
    this.quaberexMoneyLogoImageView = quaberexMoneyLogoImageView;
    this.quaberexMoneyTextView = quaberexMoneyTextView;
    this.quaberexMoneyUsageRecyclerView = quaberexMoneyUsageRecyclerView;
    this.noCouponUsageTextView = noCouponUsageTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static QuaberexMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuaberexMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind expects. Any parent
    // only lends layout params at this point.
    View root = inflater.inflate(R.layout.activity_quaberex_money, parent, false);
    // addView is called on parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuaberexMoneyBinding bind(@NonNull View rootView) {
    // Kept outside the label so the throw below can read the last ID tried.
    int id;
    missingId: {
      id = R.id.addQuaberexMoneyButton;
      TextView addQuaberexMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (addQuaberexMoneyButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bannerImageView;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.quaberexMoneyLogoImageView;
      ImageView quaberexMoneyLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexMoneyLogoImageView == null) {
        break missingId;
      }

      id = R.id.quaberexMoneyTextView;
      TextView quaberexMoneyTextView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexMoneyTextView == null) {
        break missingId;
      }

      id = R.id.quaberexMoneyUsageRecyclerView;
      RecyclerView quaberexMoneyUsageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexMoneyUsageRecyclerView == null) {
        break missingId;
      }

      // Checked after the recycler view, so if both are missing the message names
      // quaberexMoneyUsageRecyclerView, not noCouponUsageTextView.
      id = R.id.noCouponUsageTextView;
      TextView noCouponUsageTextView = ViewBindings.findChildViewById(rootView, id);
      if (noCouponUsageTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after every lookup, so a missing child is reported
      // before a root of the wrong type would fail the cast.
      return new QuaberexMoneyBinding((ConstraintLayout) rootView, addQuaberexMoneyButton,
          backButton, bannerImageView, quaberexMoneyLogoImageView, quaberexMoneyTextView,
          quaberexMoneyUsageRecyclerView, noCouponUsageTextView, toolBar);
    }
    // Reached only through a break. For example, a missing bannerImageView yields "Missing
    // required view with ID: " followed by a name of the form package:id/bannerImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
