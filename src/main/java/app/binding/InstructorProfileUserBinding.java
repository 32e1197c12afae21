/*
 * Gives typed, non-null access to the child views of one inflated layout, so callers skip repeated
 * id lookups. Both inflate overloads end in bind: they build the view tree, optionally attach it
 * to a parent, and then hand it to bind. bind looks up each required child by id and then calls
 * the private constructor. A layout missing any of those ids makes bind throw instead of returning
 * a partly filled object. Every field is final and set once at construction, and the binding holds
 * no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class InstructorProfileUserBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Like every public view field below, this is set once by the constructor from bind's lookups,
     * so it is never null after a successful bind.
     */
    @NonNull
    public final TextView bookCountTextView;

    @NonNull
    public final TextView couponAllCountTextView;

    @NonNull
    public final TextView couponCountTextView;

    @NonNull
    public final ConstraintLayout logOnContainer;

    @NonNull
    public final TextView memberInfoTextView;

    @NonNull
    public final TextView noRecentBookShopTitleTextView;

    @NonNull
    public final LinearLayout pointAndDiscountCouponContainer;

    @NonNull
    public final TextView postCountTextView;

    @NonNull
    public final ConstraintLayout profileBookContainer;

    @NonNull
    public final FrameLayout profileBookDivider;

    @NonNull
    public final ConstraintLayout profileCouponContainer;

    @NonNull
    public final LinearLayout profileDetailContainer;

    @NonNull
    public final ConstraintLayout profileDiscountCouponContainer;

    @NonNull
    public final ImageView profileDiscountCouponImageView;

    @NonNull
    public final TextView profileDiscountCouponTextView;

    @NonNull
    public final FrameLayout profileEditContainer;

    @NonNull
    public final CircleImageView profileImageView;

    @NonNull
    public final ConstraintLayout profileQuaberexMoneyContainer;

    @NonNull
    public final ImageView profileQuaberexMoneyImageView;

    @NonNull
    public final TextView profileQuaberexMoneyTextView;

    @NonNull
    public final ConstraintLayout profilePointContainer;

    @NonNull
    public final ImageView profilePointImageView;

    @NonNull
    public final TextView profilePointTextView;

    @NonNull
    public final ConstraintLayout profilePostContainer;

    @NonNull
    public final RecyclerView profileRecentBookShopRecyclerView;

    @NonNull
    public final TextView recentBookShopTitleTextView;

    @NonNull
    public final TextView userNameTextView;

    /**
     * Unlike the other fields, bind fills this without a child lookup: it is the root layout cast
     * to ConstraintLayout, the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout userProfileContainer;

    /**
     * With no parent, the layout's root layout_ attributes have nothing to resolve against, and
     * the returned view is left detached.
     */
    @NonNull
    public static InstructorProfileUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that was passed to bind, whether or not it was attached to a parent.
        return rootView;
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because addView is
     * called on it directly.
     */
    @NonNull
    public static InstructorProfileUserBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, while parent still supplies
        // layout parameters. The call then returns the layout's own root rather than parent, which
        // is what bind needs.
        View root = inflater.inflate(R.layout.layout_instructor_profile_user_profile, parent, false);
        if (attachToParent) {
            // The view is added only after inflation, so the parent gains the child only when
            // asked, and bind below receives the inflated root either way.
            parent.addView(root);
        }
        // bind throws if the inflated layout lacks any required id, and by then the view may
        // already be attached to parent.
        return bind(root);
    }

    /**
     * The constructor is private, so bind is the only way to build an instance, which guarantees
     * that every argument has passed its null check.
     */
    private InstructorProfileUserBinding(ConstraintLayout rootView, TextView bookCountTextView,
        TextView couponAllCountTextView, TextView couponCountTextView,
        ConstraintLayout logOnContainer, TextView memberInfoTextView,
        TextView noRecentBookShopTitleTextView, LinearLayout pointAndDiscountCouponContainer,
        TextView postCountTextView, ConstraintLayout profileBookContainer,
        FrameLayout profileBookDivider, ConstraintLayout profileCouponContainer,
        LinearLayout profileDetailContainer, ConstraintLayout profileDiscountCouponContainer,
        ImageView profileDiscountCouponImageView, TextView profileDiscountCouponTextView,
        FrameLayout profileEditContainer, CircleImageView profileImageView,
        ConstraintLayout profileQuaberexMoneyContainer,
        ImageView profileQuaberexMoneyImageView, TextView profileQuaberexMoneyTextView,
        ConstraintLayout profilePointContainer, ImageView profilePointImageView,
        TextView profilePointTextView, ConstraintLayout profilePostContainer,
        RecyclerView profileRecentBookShopRecyclerView, TextView recentBookShopTitleTextView,
        TextView userNameTextView, ConstraintLayout userProfileContainer) {
      this.rootView = rootView;
      this.bookCountTextView = bookCountTextView;
      this.couponAllCountTextView = couponAllCountTextView;
      this.couponCountTextView = couponCountTextView;
      this.logOnContainer = logOnContainer;
      this.memberInfoTextView = memberInfoTextView;
      this.noRecentBookShopTitleTextView = noRecentBookShopTitleTextView;
      this.pointAndDiscountCouponContainer = pointAndDiscountCouponContainer;
      this.postCountTextView = postCountTextView;
      this.profileBookContainer = profileBookContainer;
      this.profileBookDivider = profileBookDivider;
      this.profileCouponContainer = profileCouponContainer;
      this.profileDetailContainer = profileDetailContainer;
      this.profileDiscountCouponContainer = profileDiscountCouponContainer;
      this.profileDiscountCouponImageView = profileDiscountCouponImageView;
      this.profileDiscountCouponTextView = profileDiscountCouponTextView;
      this.profileEditContainer = profileEditContainer;
      this.profileImageView = profileImageView;
      this.profileQuaberexMoneyContainer = profileQuaberexMoneyContainer;
      this.profileQuaberexMoneyImageView = profileQuaberexMoneyImageView;
      this.profileQuaberexMoneyTextView = profileQuaberexMoneyTextView;
      this.profilePointContainer = profilePointContainer;
      this.profilePointImageView = profilePointImageView;
      this.profilePointTextView = profilePointTextView;
      this.profilePostContainer = profilePostContainer;
      this.profileRecentBookShopRecyclerView = profileRecentBookShopRecyclerView;
      this.recentBookShopTitleTextView = recentBookShopTitleTextView;
      this.userNameTextView = userNameTextView;
      this.userProfileContainer = userProfileContainer;
    }

    /**
     * rootView must be a ConstraintLayout that holds all 27 child ids looked up below. Any view
     * with that shape works, not only one produced by inflate.
     */
    @NonNull
    public static InstructorProfileUserBinding bind(@NonNull View rootView) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id;
      // The labeled block turns each failed lookup into a jump to the error path after it. Only a
      // run in which every lookup is non-null reaches the return inside.
      missingId: {
        // id is written before each lookup and left unchanged on break, so after the block it
        // names exactly the view that was not found.
        id = R.id.bookCountTextView;
        // findChildViewById searches below rootView and returns a generic type, so the cast to
        // TextView happens on assignment. A view with this id but another class therefore fails
        // with ClassCastException rather than with the missing-view error.
        TextView bookCountTextView = ViewBindings.findChildViewById(rootView, id);
        if (bookCountTextView == null) {
          break missingId;
        }

        id = R.id.couponAllCountTextView;
        TextView couponAllCountTextView = ViewBindings.findChildViewById(rootView, id);
        if (couponAllCountTextView == null) {
          break missingId;
        }

        id = R.id.couponCountTextView;
        TextView couponCountTextView = ViewBindings.findChildViewById(rootView, id);
        if (couponCountTextView == null) {
          break missingId;
        }

        id = R.id.logOnContainer;
        ConstraintLayout logOnContainer = ViewBindings.findChildViewById(rootView, id);
        if (logOnContainer == null) {
          break missingId;
        }

        id = R.id.memberInfoTextView;
        TextView memberInfoTextView = ViewBindings.findChildViewById(rootView, id);
        if (memberInfoTextView == null) {
          break missingId;
        }

        id = R.id.noRecentBookShopTitleTextView;
        TextView noRecentBookShopTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (noRecentBookShopTitleTextView == null) {
          break missingId;
        }

        id = R.id.pointAndDiscountCouponContainer;
        LinearLayout pointAndDiscountCouponContainer = ViewBindings.findChildViewById(rootView, id);
        if (pointAndDiscountCouponContainer == null) {
          break missingId;
        }

        id = R.id.postCountTextView;
        TextView postCountTextView = ViewBindings.findChildViewById(rootView, id);
        if (postCountTextView == null) {
          break missingId;
        }

        id = R.id.profileBookContainer;
        ConstraintLayout profileBookContainer = ViewBindings.findChildViewById(rootView, id);
        if (profileBookContainer == null) {
          break missingId;
        }

        id = R.id.profileBookDivider;
        FrameLayout profileBookDivider = ViewBindings.findChildViewById(rootView, id);
        if (profileBookDivider == null) {
          break missingId;
        }

        id = R.id.profileCouponContainer;
        ConstraintLayout profileCouponContainer = ViewBindings.findChildViewById(rootView, id);
        if (profileCouponContainer == null) {
          break missingId;
        }

        id = R.id.profileDetailContainer;
        LinearLayout profileDetailContainer = ViewBindings.findChildViewById(rootView, id);
        if (profileDetailContainer == null) {
          break missingId;
        }

        id = R.id.profileDiscountCouponContainer;
        ConstraintLayout profileDiscountCouponContainer = ViewBindings.findChildViewById(rootView, id);
        if (profileDiscountCouponContainer == null) {
          break missingId;
        }

        id = R.id.profileDiscountCouponImageView;
        ImageView profileDiscountCouponImageView = ViewBindings.findChildViewById(rootView, id);
        if (profileDiscountCouponImageView == null) {
          break missingId;
        }

        id = R.id.profileDiscountCouponTextView;
        TextView profileDiscountCouponTextView = ViewBindings.findChildViewById(rootView, id);
        if (profileDiscountCouponTextView == null) {
          break missingId;
        }

        id = R.id.profileEditContainer;
        FrameLayout profileEditContainer = ViewBindings.findChildViewById(rootView, id);
        if (profileEditContainer == null) {
          break missingId;
        }

        id = R.id.profileImageView;
        CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
        if (profileImageView == null) {
          break missingId;
        }

        id = R.id.profileQuaberexMoneyContainer;
        ConstraintLayout profileQuaberexMoneyContainer = ViewBindings.findChildViewById(rootView, id);
        if (profileQuaberexMoneyContainer == null) {
          break missingId;
        }

        id = R.id.profileQuaberexMoneyImageView;
        ImageView profileQuaberexMoneyImageView = ViewBindings.findChildViewById(rootView, id);
        if (profileQuaberexMoneyImageView == null) {
          break missingId;
        }

        id = R.id.profileQuaberexMoneyTextView;
        TextView profileQuaberexMoneyTextView = ViewBindings.findChildViewById(rootView, id);
        if (profileQuaberexMoneyTextView == null) {
          break missingId;
        }

        id = R.id.profilePointContainer;
        ConstraintLayout profilePointContainer = ViewBindings.findChildViewById(rootView, id);
        if (profilePointContainer == null) {
          break missingId;
        }

        id = R.id.profilePointImageView;
        ImageView profilePointImageView = ViewBindings.findChildViewById(rootView, id);
        if (profilePointImageView == null) {
          break missingId;
        }

        id = R.id.profilePointTextView;
        TextView profilePointTextView = ViewBindings.findChildViewById(rootView, id);
        if (profilePointTextView == null) {
          break missingId;
        }

        id = R.id.profilePostContainer;
        ConstraintLayout profilePostContainer = ViewBindings.findChildViewById(rootView, id);
        if (profilePostContainer == null) {
          break missingId;
        }

        id = R.id.profileRecentBookShopRecyclerView;
        RecyclerView profileRecentBookShopRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (profileRecentBookShopRecyclerView == null) {
          break missingId;
        }

        id = R.id.recentBookShopTitleTextView;
        TextView recentBookShopTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (recentBookShopTitleTextView == null) {
          break missingId;
        }

        id = R.id.userNameTextView;
        TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
        if (userNameTextView == null) {
          break missingId;
        }

        // The root itself serves as this view. The cast throws ClassCastException if the layout's
        // top element is not a ConstraintLayout.
        ConstraintLayout userProfileContainer = (ConstraintLayout) rootView;

        return new InstructorProfileUserBinding((ConstraintLayout) rootView, bookCountTextView,
            couponAllCountTextView, couponCountTextView, logOnContainer, memberInfoTextView,
            noRecentBookShopTitleTextView, pointAndDiscountCouponContainer, postCountTextView,
            profileBookContainer, profileBookDivider, profileCouponContainer, profileDetailContainer,
            profileDiscountCouponContainer, profileDiscountCouponImageView,
            profileDiscountCouponTextView, profileEditContainer, profileImageView,
            profileQuaberexMoneyContainer, profileQuaberexMoneyImageView,
            profileQuaberexMoneyTextView, profilePointContainer, profilePointImageView,
            profilePointTextView, profilePostContainer, profileRecentBookShopRecyclerView,
            recentBookShopTitleTextView, userNameTextView, userProfileContainer);
      }
      // Example: if every lookup up to couponCountTextView succeeds and that one returns null, id
      // still holds R.id.couponCountTextView. getResourceName then yields a package:type/entry
      // string ending in id/couponCountTextView.
      String missingId = rootView.getResources().getResourceName(id);
      // A missing view surfaces as an unchecked NullPointerException, never as a null binding.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
