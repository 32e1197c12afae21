/*
 * Wraps an inflated error screen whose root must be a ConstraintLayout and keeps direct references
 * to five of its children. Either inflate overload inflates the layout and hands the view to bind,
 * or a caller passes an existing view to bind directly. bind looks each child up by id in a fixed
 * order and stops at the first absent one, so the constructor is reached only with every view
 * found. Fields are set once and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binds activity_error: five required children.
 */
public final class ActivityErrorBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the narrower ConstraintLayout type
   * instead of View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView errorLogTextView;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final TextView reportButton;

  @NonNull
  public final ScrollView scrollView;

  private ActivityErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView errorLogTextView,
      @NonNull TextView refreshButton, @NonNull TextView reportButton,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.errorLogTextView = errorLogTextView;
    this.refreshButton = refreshButton;
    this.reportButton = reportButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach false so layout params come from it while
    // attaching stays here; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so with several children absent the first is reported; if
    // errorLogTextView and scrollView are both gone, errorLogTextView is named.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.errorLogTextView;
      TextView errorLogTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorLogTextView == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      TextView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.reportButton;
      TextView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityErrorBinding((ConstraintLayout) rootView, bottomContainer,
          errorLogTextView, refreshButton, reportButton, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
