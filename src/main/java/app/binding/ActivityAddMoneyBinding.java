/*
 * Binds the add-money screen layout. An inflate overload builds the view tree and passes its root
 * to bind, which looks up each required child by id and only then calls the private constructor.
 * The five children become final public fields. The root must be a ConstraintLayout and every
 * lookup must succeed, or bind throws and no binding is made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ActivityAddMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addCodeButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private ActivityAddMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCodeButton, @NonNull ImageView backButton,
      @NonNull EditText codeEditText, @NonNull TextView subTitleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.addCodeButton = addCodeButton;
    this.backButton = backButton;
    this.codeEditText = codeEditText;
    this.subTitleTextView = subTitleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it build the root's layout params from the layout file
    // without attaching the root. The addView below does the attaching instead, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_quaberex_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMoneyBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the first missing view in
    // this order. For example, if addCodeButton is found but backButton is not, the message names
    // id/backButton and the later views are never searched.
    missingId: {
      id = R.id.addCodeButton;
      TextView addCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (addCodeButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.codeEditText;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // after all five lookups succeed.
      return new ActivityAddMoneyBinding((ConstraintLayout) rootView, addCodeButton, backButton,
          codeEditText, subTitleTextView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
