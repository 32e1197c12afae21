/*
 * Wraps a small notice row layout: a root ConstraintLayout holding a circular bullet image and a
 * notice text view. inflate builds the row and passes its root to bind. bind finds both children
 * by id and builds the binding, or throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Class for binding views
 */
public final class InstructorInvitationNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView bulletImageView;

  @NonNull
  public final TextView noticeTextView;

  @NonNull
  public static InstructorInvitationNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorInvitationNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Called with attachToParent false so the inflater returns this row's root and never the
    // parent; a true flag then attaches it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_instructor_invitation_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorInvitationNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The bullet is checked first, so if both views are absent, the bullet's id is the one
    // reported.
    missingId: {
      id = R.id.bulletImageView;
      CircleImageView bulletImageView = ViewBindings.findChildViewById(rootView, id);
      if (bulletImageView == null) {
        break missingId;
      }

      id = R.id.noticeTextView;
      TextView noticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTextView == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new InstructorInvitationNoticeBinding((ConstraintLayout) rootView, bulletImageView,
          noticeTextView);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private InstructorInvitationNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView bulletImageView, @NonNull TextView noticeTextView) {
    this.rootView = rootView;
    this.bulletImageView = bulletImageView;
    this.noticeTextView = noticeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
