/*
 * Inflates or wraps the item_chat_me layout and exposes its root ConstraintLayout and two
 * TextViews as final fields. Both inflate overloads pass the root to bind. Bind looks up each
 * required child by id and calls the private constructor only after every lookup succeeds, so an
 * instance never holds a null reference. If a child is absent, bind throws a NullPointerException
 * naming the resource instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Class for value binding of view item_chat_me.xml
 */
public final class ChatMeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView timeStampTextView;

  @NonNull
  public static ChatMeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root's XML layout parameters are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChatMeItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so layout parameters can be read; attaching happens below, and a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chat_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ChatMeItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView commentTextView,
      @NonNull TextView timeStampTextView) {
    this.rootLayout = rootLayout;
    this.commentTextView = commentTextView;
    this.timeStampTextView = timeStampTextView;
  }

  @NonNull
  public static ChatMeItemBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.timeStampTextView;
      TextView timeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStampTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ChatMeItemBinding((ConstraintLayout) rootView, commentTextView, timeStampTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
