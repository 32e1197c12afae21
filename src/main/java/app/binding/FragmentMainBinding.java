/*
 * Gives typed access to the views of the fragment_main layout. The inflate overloads build that
 * layout and pass its root to bind. bind looks up each required child by id, wraps the two
 * included sub-layouts in their own binding types, and returns one instance holding every view.
 * All fields are final and set once in the private constructor, so an instance can only come from
 * inflate or bind. If any required view is absent, bind throws a NullPointerException naming the
 * resource id instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import com.melterio.quaberex.common.QuaberexNestedScrollView;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which returns it
   * typed as ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bookListContainer;

  @NonNull
  public final View bookListDotView;

  @NonNull
  public final ImageView bookListImageView;

  @NonNull
  public final TextView bookListTextView;

  /**
   * Holds the binding of the included bottom_layout rather than a raw View, so that layout's own
   * children are reached through this field's members.
   */
  @NonNull
  public final BottomLayoutBinding bottomLayout;

  @NonNull
  public final ImageView couponListImageView;

  @NonNull
  public final TextView creditTextView;

  @NonNull
  public final ImageView debugLogoImageView;

  @NonNull
  public final ImageView debugTimeSelectImageView;

  @NonNull
  public final TextView debugUrlTextView;

  @NonNull
  public final ConstraintLayout quaberexPassContainer;

  @NonNull
  public final FrameLayout logoFakeView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final QuaberexNestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout topBackground;

  /**
   * Same as bottomLayout, for the included top_layout.
   */
  @NonNull
  public final TopBinding topLayout;

  /**
   * Private so every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookListContainer, @NonNull View bookListDotView,
      @NonNull ImageView bookListImageView, @NonNull TextView bookListTextView,
      @NonNull BottomLayoutBinding bottomLayout, @NonNull ImageView couponListImageView,
      @NonNull TextView creditTextView, @NonNull ImageView debugLogoImageView,
      @NonNull ImageView debugTimeSelectImageView, @NonNull TextView debugUrlTextView,
      @NonNull ConstraintLayout quaberexPassContainer, @NonNull FrameLayout logoFakeView,
      @NonNull ImageView logoImageView, @NonNull QuaberexNestedScrollView nestedScrollView,
      @NonNull ConstraintLayout searchContainer, @NonNull ImageView searchImageView,
      @NonNull TextView searchTextView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FrameLayout topBackground, @NonNull TopBinding topLayout) {
    this.rootView = rootView;
    this.bookListContainer = bookListContainer;
    this.bookListDotView = bookListDotView;
    this.bookListImageView = bookListImageView;
    this.bookListTextView = bookListTextView;
    this.bottomLayout = bottomLayout;
    this.couponListImageView = couponListImageView;
    this.creditTextView = creditTextView;
    this.debugLogoImageView = debugLogoImageView;
    this.debugTimeSelectImageView = debugTimeSelectImageView;
    this.debugUrlTextView = debugUrlTextView;
    this.quaberexPassContainer = quaberexPassContainer;
    this.logoFakeView = logoFakeView;
    this.logoImageView = logoImageView;
    this.nestedScrollView = nestedScrollView;
    this.searchContainer = searchContainer;
    this.searchImageView = searchImageView;
    this.searchTextView = searchTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBackground = topBackground;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the layout gets no parent layout params and is not attached
    // anywhere, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. The parent, if given, only
    // supplies layout params, and the view is added by hand below. This keeps root as the inflated
    // layout's own root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise addView is called on
    // null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the id of
    // the lookup that failed.
    int id;
    // Each lookup assigns id first, then breaks out on null. Because lookups run in this fixed
    // order, only the first missing view is reported. For example, if both searchImageView and
    // topBackground are absent, the message names searchImageView.
    missingId: {
      id = R.id.bookListContainer;
      // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
      // nothing matches. Its generic return type lets the result be assigned straight to the
      // declared view type.
      ConstraintLayout bookListContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookListContainer == null) {
        break missingId;
      }

      id = R.id.bookListDotView;
      View bookListDotView = ViewBindings.findChildViewById(rootView, id);
      if (bookListDotView == null) {
        break missingId;
      }

      id = R.id.bookListImageView;
      ImageView bookListImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookListImageView == null) {
        break missingId;
      }

      id = R.id.bookListTextView;
      TextView bookListTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookListTextView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      // Looked up as a plain View because the inner view types of the included layout are handled
      // by its own binding.
      View bottom_layout = ViewBindings.findChildViewById(rootView, id);
      if (bottom_layout == null) {
        break missingId;
      }
      // Built before the remaining lookups, so an exception thrown by BottomLayoutBinding.bind
      // leaves this method before the later ids are checked.
      BottomLayoutBinding binding_bottomLayout = BottomLayoutBinding.bind(bottom_layout);

      id = R.id.couponListImageView;
      ImageView couponListImageView = ViewBindings.findChildViewById(rootView, id);
      if (couponListImageView == null) {
        break missingId;
      }

      id = R.id.creditTextView;
      TextView creditTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditTextView == null) {
        break missingId;
      }

      id = R.id.debugLogoImageView;
      ImageView debugLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (debugLogoImageView == null) {
        break missingId;
      }

      id = R.id.debugTimeSelectImageView;
      ImageView debugTimeSelectImageView = ViewBindings.findChildViewById(rootView, id);
      if (debugTimeSelectImageView == null) {
        break missingId;
      }

      id = R.id.debugUrlTextView;
      TextView debugUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (debugUrlTextView == null) {
        break missingId;
      }

      id = R.id.quaberexPassContainer;
      ConstraintLayout quaberexPassContainer = ViewBindings.findChildViewById(rootView, id);
      if (quaberexPassContainer == null) {
        break missingId;
      }

      id = R.id.logoFakeView;
      FrameLayout logoFakeView = ViewBindings.findChildViewById(rootView, id);
      if (logoFakeView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      QuaberexNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      id = R.id.searchTextView;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.topBackground;
      FrameLayout topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View top_layout = ViewBindings.findChildViewById(rootView, id);
      if (top_layout == null) {
        break missingId;
      }
      // Same pattern for top_layout. This is the last check, so reaching the next statement means
      // every lookup above succeeded.
      TopBinding binding_topLayout = TopBinding.bind(top_layout);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentMainBinding((ConstraintLayout) rootView, bookListContainer, bookListDotView,
          bookListImageView, bookListTextView, binding_bottomLayout, couponListImageView,
          creditTextView, debugLogoImageView, debugTimeSelectImageView, debugUrlTextView,
          quaberexPassContainer, logoFakeView, logoImageView, nestedScrollView, searchContainer,
          searchImageView, searchTextView, swipeRefreshLayout, topBackground, binding_topLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message identifies the view, and it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind, and of both inflate
    // overloads, always true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
