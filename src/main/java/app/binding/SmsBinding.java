/*
 * Binds the activity_sms layout to typed references for eight views beneath a ConstraintLayout
 * root. These are three image buttons for back, call and send, a title text view, an EditText, a
 * message RecyclerView, a bottom LinearLayout and a toolBar. Both inflate overloads end in bind,
 * which checks the views in field order. It builds the binding only when all are present and
 * otherwise throws a NullPointerException naming the first missing id. The binding stores nothing
 * beyond these final view references and the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class SmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView callButton;

  /**
   * Bound as EditText, so the layout view with this id must be an EditText or a subclass, or the
   * assignment from the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  private SmsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout bottomContainer, @NonNull ImageView callButton,
      @NonNull EditText editText, @NonNull RecyclerView messageRecyclerView,
      @NonNull ImageView sendButton, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomContainer = bottomContainer;
    this.callButton = callButton;
    this.editText = editText;
    this.messageRecyclerView = messageRecyclerView;
    this.sendButton = sendButton;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns the layout root rather than parent;
    // the manual addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it is the id of the view not found; for example, if
    // editText is missing, backButton, bottomContainer and callButton were found, the later
    // lookups never run, and the message names editText.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.callButton;
      ImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.messageRecyclerView;
      RecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new SmsBinding((ConstraintLayout) rootView, backButton, bottomContainer, callButton,
          editText, messageRecyclerView, sendButton, titleTextView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
