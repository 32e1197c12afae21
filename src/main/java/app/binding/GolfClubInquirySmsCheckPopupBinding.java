/*
 * Binds the layout_golf_club_inquiry_sms_check_popup layout, a ConstraintLayout root with five
 * TextView children, to final fields in one object. A caller either inflates the layout through
 * one of the inflate overloads or passes an already-inflated root to bind; both routes end in
 * bind. bind looks up every child before building the binding, so a returned binding never holds a
 * partial set of views. If any child is absent, bind fails with an exception naming it.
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

public final class GolfClubInquirySmsCheckPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView contentTitleTextView;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final TextView smsContentTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null.
   */
  private GolfClubInquirySmsCheckPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView contentTitleTextView,
      @NonNull TextView sendButton, @NonNull TextView smsContentTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentTitleTextView = contentTitleTextView;
    this.sendButton = sendButton;
    this.smsContentTextView = smsContentTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfClubInquirySmsCheckPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GolfClubInquirySmsCheckPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps root as the layout's own view whether or
    // not it is attached. When attachToParent is true, parent must not be null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_golf_club_inquiry_sms_check_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfClubInquirySmsCheckPopupBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported below.
    int id;
    // The lookups run in a fixed order: cancelButton, contentTitleTextView, sendButton,
    // smsContentTextView, titleTextView. If only sendButton and titleTextView are absent, the
    // first two lookups succeed, the third breaks, and the exception names sendButton, not
    // titleTextView.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentTitleTextView;
      TextView contentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleTextView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.smsContentTextView;
      TextView smsContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (smsContentTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new GolfClubInquirySmsCheckPopupBinding((ConstraintLayout) rootView, cancelButton,
          contentTitleTextView, sendButton, smsContentTextView, titleTextView);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
