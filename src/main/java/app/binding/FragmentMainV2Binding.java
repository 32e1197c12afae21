/*
 * Holds typed references to the views of the fragment_main_v2 layout, including two included
 * sub-layouts wrapped in their own binding types. inflate builds the tree and passes its root to
 * bind. bind finds 18 views by id and also finds the views under bottom_layout and top_layout,
 * handing each of those to the bind method of its own binding class. The results go to the private
 * constructor, and every field is final after that. The root must be a ConstraintLayout, because
 * bind casts it.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import com.melterio.quaberex.common.QuaberexNestedScrollView;

public final class FragmentMainV2Binding implements ViewBinding {
  @NonNull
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
   * Holds the binding built in bind from the view with id bottom_layout rather than that view
   * itself; the id's snake_case spelling differs from the field name.
   */
  @NonNull
  public final LayoutBottomV2Binding bottomLayout;

  @NonNull
  public final ImageView couponListImageView;

  @NonNull
  public final TextView creditTextView;

  /**
   * Bound unconditionally like every other field, so the layout must contain these debug views in
   * every build that uses it.
   */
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

  /**
   * Uses the app's own nested scroll view subclass, so the layout must declare that exact class
   * under this id or the typed lookup in bind throws ClassCastException.
   */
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
   * Like bottomLayout, this is a nested binding built from the view with id top_layout, not a
   * view.
   */
  @NonNull
  public final TopV2Binding topLayout;

  /**
   * Receives the two nested bindings already built, not their root views; as with any long list of
   * same-typed parameters, the argument order in bind must match exactly.
   */
  private FragmentMainV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookListContainer, @NonNull View bookListDotView,
      @NonNull ImageView bookListImageView, @NonNull TextView bookListTextView,
      @NonNull LayoutBottomV2Binding bottomLayout, @NonNull ImageView couponListImageView,
      @NonNull TextView creditTextView, @NonNull ImageView debugLogoImageView,
      @NonNull ImageView debugTimeSelectImageView, @NonNull TextView debugUrlTextView,
      @NonNull ConstraintLayout quaberexPassContainer, @NonNull FrameLayout logoFakeView,
      @NonNull ImageView logoImageView, @NonNull QuaberexNestedScrollView nestedScrollView,
      @NonNull ConstraintLayout searchContainer, @NonNull ImageView searchImageView,
      @NonNull TextView searchTextView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FrameLayout topBackground, @NonNull TopV2Binding topLayout) {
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
  public static FragmentMainV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root carries no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns this layout's root instead of parent, while
    // still using parent for layout params.
    View root = inflater.inflate(R.layout.fragment_main_v2, parent, false);
    if (attachToParent) {
      // Attaching manually afterwards keeps root pointing at the layout's own top view for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides the direct lookups, two steps call a nested binding's bind on an included view, so
   * this method can fail inside those calls as well as on a missing id.
   */
  @NonNull
  public static FragmentMainV2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bookListContainer;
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
      // Looked up as a plain View, because the nested binding type handles the included layout's
      // contents.
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown by the nested bind leaves this
      // method at once, bypassing the labelled break and the message below.
      LayoutBottomV2Binding binding_bottomLayout = LayoutBottomV2Binding.bind(bottomLayout);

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
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs last, so its exceptions surface only after every other view and the bottom binding
      // have been found.
      TopV2Binding binding_topLayout = TopV2Binding.bind(topLayout);

      // The cast assumes a ConstraintLayout root; any other type fails with ClassCastException
      // instead of the missing-view message.
      return new FragmentMainV2Binding((ConstraintLayout) rootView, bookListContainer,
          bookListDotView, bookListImageView, bookListTextView, binding_bottomLayout,
          couponListImageView, creditTextView, debugLogoImageView, debugTimeSelectImageView,
          debugUrlTextView, quaberexPassContainer, logoFakeView, logoImageView, nestedScrollView,
          searchContainer, searchImageView, searchTextView, swipeRefreshLayout, topBackground,
          binding_topLayout);
    }
    // id holds the last id tried. For example, if every view through debugUrlTextView is found but
    // quaberexPassContainer is absent, this names R.id.quaberexPassContainer; a missing included
    // layout names bottom_layout or top_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
