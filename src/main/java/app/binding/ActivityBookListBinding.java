/*
 * Gives typed access to the book-list screen layout, whose root is a MotionLayout, by keeping
 * direct references to twelve child views so callers read fields instead of repeating id lookups.
 * Either inflate overload inflates the layout and hands its root to bind; bind can also be called
 * on a view tree that already exists. bind resolves every child by id in a fixed order and builds
 * the object only when all of them are found; otherwise it throws, naming the first id that
 * failed. All fields are final, so an instance stays tied to the one view tree it was built from.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

public final class ActivityBookListBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView arrowButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final RecyclerView bookListRecyclerView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ConstraintLayout filterContainer;

  @NonNull
  public final TextView filterTextView;

  @NonNull
  public final FrameLayout frameLayoutOnBookList;

  @NonNull
  public final ConstraintLayout noItemContainer;

  @NonNull
  public final ImageView noItemImageView;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only through bind, which passes a constructor argument only after
   * its lookup succeeded.
   */
  private ActivityBookListBinding(@NonNull MotionLayout rootView, @NonNull ImageView arrowButton,
      @NonNull ImageView backButton, @NonNull ConstraintLayout background,
      @NonNull RecyclerView bookListRecyclerView, @NonNull ConstraintLayout bottomContainer,
      @NonNull ConstraintLayout filterContainer, @NonNull TextView filterTextView,
      @NonNull FrameLayout frameLayoutOnBookList, @NonNull ConstraintLayout noItemContainer,
      @NonNull ImageView noItemImageView, @NonNull LottieAnimationView progressBar,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.arrowButton = arrowButton;
    this.backButton = backButton;
    this.background = background;
    this.bookListRecyclerView = bookListRecyclerView;
    this.bottomContainer = bottomContainer;
    this.filterContainer = filterContainer;
    this.filterTextView = filterTextView;
    this.frameLayoutOnBookList = frameLayoutOnBookList;
    this.noItemContainer = noItemContainer;
    this.noItemImageView = noItemImageView;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
  }

  /**
   * Narrows the ViewBinding return type to MotionLayout, so callers get the root without casting
   * it.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attaching on it would return the parent instead
    // of the layout root, and bind would then look up ids under the wrong view and cast the wrong
    // object. The parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_book_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookListBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    // id is assigned just before each lookup, so a break leaves it on the view that was not found.
    // Example: if arrowButton and backButton resolve but background does not, the break happens
    // with id equal to R.id.background, and that id goes into the message.
    missingId: {
      id = R.id.arrowButton;
      // findChildViewById is generic, so the result is cast at this assignment. A view of a
      // different class under this id throws ClassCastException rather than breaking out.
      ImageView arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bookListRecyclerView;
      RecyclerView bookListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookListRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      ConstraintLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filterTextView;
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      id = R.id.frameLayoutOnBookList;
      FrameLayout frameLayoutOnBookList = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutOnBookList == null) {
        break missingId;
      }

      id = R.id.noItemContainer;
      ConstraintLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.noItemImageView;
      ImageView noItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (noItemImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The cast requires the root itself to be a
      // MotionLayout.
      return new ActivityBookListBinding((MotionLayout) rootView, arrowButton, backButton, background,
          bookListRecyclerView, bottomContainer, filterContainer, filterTextView,
          frameLayoutOnBookList, noItemContainer, noItemImageView, progressBar, titleTextView);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows the id's
    // name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned. Any missing view ends the call with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
