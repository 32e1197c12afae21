/*
 * Holds direct references to the views of the activity_score_form layout so callers reach the
 * keypad, its text displays and its control buttons without repeated lookups. Both inflate
 * overloads build the view tree from R.layout.activity_score_form and pass its root to bind. bind
 * looks up every required child by id and either returns a complete binding or throws, naming the
 * first id it could not find. Each public field is final and set once in the private constructor,
 * and getRoot returns the LinearLayout that bind was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for activity_score_form: the score keypad.
 */
public final class ScoreFormBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; it is kept private and exposed only through
   * getRoot, which meets the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addScoreButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView button0;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView button3;

  @NonNull
  public final TextView button4;

  @NonNull
  public final TextView button5;

  @NonNull
  public final TextView button6;

  @NonNull
  public final TextView button7;

  @NonNull
  public final TextView button8;

  @NonNull
  public final TextView button9;

  @NonNull
  public final TextView clearAllButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView incorrectTextView;

  @NonNull
  public final TextView noScoreTextView;

  @NonNull
  public final TextView scoreTextView;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * succeeded; no field can therefore be null.
   */
  private ScoreFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addScoreButton,
      @NonNull ImageView backButton,
      @NonNull TextView button0,
      @NonNull TextView button1,
      @NonNull TextView button2,
      @NonNull TextView button3,
      @NonNull TextView button4,
      @NonNull TextView button5,
      @NonNull TextView button6,
      @NonNull TextView button7,
      @NonNull TextView button8,
      @NonNull TextView button9,
      @NonNull TextView clearAllButton,
      @NonNull ImageView deleteButton,
      @NonNull TextView incorrectTextView,
      @NonNull TextView noScoreTextView,
      @NonNull TextView scoreTextView) {
    this.rootView = rootView;
    this.addScoreButton = addScoreButton;
    this.backButton = backButton;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.clearAllButton = clearAllButton;
    this.deleteButton = deleteButton;
    this.incorrectTextView = incorrectTextView;
    this.noScoreTextView = noScoreTextView;
    this.scoreTextView = scoreTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container against which to turn the root's layout_
   * attributes into layout params, so the root comes back detached.
   */
  @NonNull
  public static ScoreFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. The inflater then
    // returns the layout's own root rather than the parent, which is what bind needs, while a
    // non-null parent still lets the root's layout params be generated.
    View root = inflater.inflate(R.layout.activity_score_form, parent, false);
    // Adding the view by hand supplies the attach step afterwards; with attachToParent true the
    // parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and names the
    // view that was not found.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break id is exactly the id whose
      // view was absent. Lookups run in field order and stop at the first failure.
      id = R.id.addScoreButton;
      // The lookup searches below rootView and its result is cast to the declared variable type,
      // so the same id on a view of another class fails with a cast error rather than null.
      TextView addScoreButton = ViewBindings.findChildViewById(rootView, id);
      if (addScoreButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button0;
      TextView button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      TextView button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      TextView button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      TextView button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      TextView button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      TextView button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      TextView button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      TextView button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.clearAllButton;
      TextView clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.incorrectTextView;
      TextView incorrectTextView = ViewBindings.findChildViewById(rootView, id);
      if (incorrectTextView == null) {
        break missingId;
      }

      id = R.id.noScoreTextView;
      TextView noScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (noScoreTextView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view; the cast assumes the layout's
      // root is a LinearLayout.
      return new ScoreFormBinding((LinearLayout) rootView, addScoreButton, backButton, button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, clearAllButton, deleteButton, incorrectTextView, noScoreTextView, scoreTextView);
    }
    // For example, a layout that lacks deleteButton but holds the thirteen views looked up before
    // it leaves id at R.id.deleteButton. getResourceName turns that into a package:id/deleteButton
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
