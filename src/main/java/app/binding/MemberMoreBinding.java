/*
 * Binds the member-more layout, a LinearLayout root with four text views named for block,
 * delegate, kick-out and report actions. The inflate overloads inflate it and call bind, which
 * resolves each action view by ID in field order. bind either returns a fully filled binding or
 * throws on the first missing view. The binding holds no listeners or other state; callers attach
 * click handling to the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class MemberMoreBinding implements ViewBinding {
  /**
   * Declared as LinearLayout, so getRoot returns that type and bind must cast the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockButton;

  @NonNull
  public final TextView delegateUserButton;

  @NonNull
  public final TextView kickOutUserButton;

  @NonNull
  public final TextView reportUserButton;

  private MemberMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView blockButton,
      @NonNull TextView delegateUserButton, @NonNull TextView kickOutUserButton,
      @NonNull TextView reportUserButton) {
    this.rootView = rootView;
    this.blockButton = blockButton;
    this.delegateUserButton = delegateUserButton;
    this.kickOutUserButton = kickOutUserButton;
    this.reportUserButton = reportUserButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout parameters apply to the root without
    // adding it; the if below attaches it and requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_member_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break carries the ID of the first missing action
    // view to the error path after the block.
    missingId: {
      id = R.id.blockButton;
      TextView blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.delegateUserButton;
      TextView delegateUserButton = ViewBindings.findChildViewById(rootView, id);
      if (delegateUserButton == null) {
        break missingId;
      }

      id = R.id.kickOutUserButton;
      TextView kickOutUserButton = ViewBindings.findChildViewById(rootView, id);
      if (kickOutUserButton == null) {
        break missingId;
      }

      id = R.id.reportUserButton;
      TextView reportUserButton = ViewBindings.findChildViewById(rootView, id);
      if (reportUserButton == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here, after the lookups, not before.
      return new MemberMoreBinding((LinearLayout) rootView, blockButton, delegateUserButton,
          kickOutUserButton, reportUserButton);
    }
    // Example: if only kickOutUserButton is absent, the first two lookups succeed, id holds
    // R.id.kickOutUserButton, and the message ends with id/kickOutUserButton; reportUserButton is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
