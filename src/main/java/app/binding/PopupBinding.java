/*
 * Binds the activity_popup layout to a cancel text view, a notice RecyclerView and a title text
 * view under a ConstraintLayout root. Inflation always passes through bind, which looks up the
 * three views in order. bind throws a NullPointerException naming the first absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class PopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Only the view reference is bound; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView noticeRecyclerview;

  @NonNull
  public final TextView titleTextView;

  private PopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull RecyclerView noticeRecyclerview, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.noticeRecyclerview = noticeRecyclerview;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is created detached and added to parent only when asked, so bind always gets this
    // layout's root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.noticeRecyclerview;
      RecyclerView noticeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (noticeRecyclerview == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new PopupBinding((ConstraintLayout) rootView, cancelButton, noticeRecyclerview,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
