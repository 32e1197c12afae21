/*
 * Holds typed references to the views of the chat notice item layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds the one notice text view under that root and
 * returns it with the root, so a layout that lacks the view fails the same way however the binding
 * is made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatNoticeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noticeTextView;

  private ChatNoticeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noticeTextView) {
    this.rootView = rootView;
    this.noticeTextView = noticeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can work out layout params. Attaching happens below
    // and only on request, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatNoticeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView noticeTextView = ViewBindings.findChildViewById(rootView, R.id.noticeTextView);
      if (noticeTextView == null) {
        id = R.id.noticeTextView;
        break missingId;
      }

      return new ChatNoticeItemBinding((ConstraintLayout) rootView, noticeTextView);
    }
    // Reached only after the lookup fails; the int id becomes its resource name so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
