/*
 * Wraps the inflated share bottom sheet layout in one object whose final fields hold its exit
 * button, its title text and five share targets, each made of a container, an icon and a label.
 * Callers either use inflate, which inflates the layout and hands the root to bind, or call bind
 * directly on a root they already hold. bind looks up every child by id in a fixed order and
 * either builds the object or throws an exception naming the first id it could not find, so no
 * field of a constructed instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;
import app.res.ViewIds;

/**
 * Instances come only from bind, because the constructor is private; every reference is final, so
 * a binding stays tied to the one view tree it was built from.
 */
public final class InstructorInvitationShareBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the passed root to ConstraintLayout,
   * so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButtonOnShare;

  @NonNull
  public final TextView shareTitleTextView;

  /**
   * Each share target has the same three fields: a FrameLayout container, an ImageView icon and a
   * TextView label, for Band, Instagram, Kakao, Others and SMS.
   */
  @NonNull
  public final FrameLayout shareToBandContainer;

  @NonNull
  public final ImageView shareToBandImageView;

  @NonNull
  public final TextView shareToBandTextView;

  @NonNull
  public final FrameLayout shareToInstagramContainer;

  @NonNull
  public final ImageView shareToInstagramImageView;

  @NonNull
  public final TextView shareToInstagramTextView;

  @NonNull
  public final FrameLayout shareToKakaoContainer;

  @NonNull
  public final ImageView shareToKakaoImageView;

  @NonNull
  public final TextView shareToKakaoTextView;

  @NonNull
  public final FrameLayout shareToOthersContainer;

  @NonNull
  public final ImageView shareToOthersImageView;

  @NonNull
  public final TextView shareToOthersTextView;

  @NonNull
  public final FrameLayout shareToSMSContainer;

  @NonNull
  public final ImageView shareToSMSImageView;

  @NonNull
  public final TextView shareToSMSTextView;

  /**
   * Only stores the references that bind found; it makes no lookups or null checks of its own and
   * relies on bind having rejected every null first.
   */
  private InstructorInvitationShareBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButtonOnShare, @NonNull TextView shareTitleTextView,
      @NonNull FrameLayout shareToBandContainer, @NonNull ImageView shareToBandImageView,
      @NonNull TextView shareToBandTextView, @NonNull FrameLayout shareToInstagramContainer,
      @NonNull ImageView shareToInstagramImageView, @NonNull TextView shareToInstagramTextView,
      @NonNull FrameLayout shareToKakaoContainer, @NonNull ImageView shareToKakaoImageView,
      @NonNull TextView shareToKakaoTextView, @NonNull FrameLayout shareToOthersContainer,
      @NonNull ImageView shareToOthersImageView, @NonNull TextView shareToOthersTextView,
      @NonNull FrameLayout shareToSMSContainer, @NonNull ImageView shareToSMSImageView,
      @NonNull TextView shareToSMSTextView) {
    this.rootView = rootView;
    this.exitButtonOnShare = exitButtonOnShare;
    this.shareTitleTextView = shareTitleTextView;
    this.shareToBandContainer = shareToBandContainer;
    this.shareToBandImageView = shareToBandImageView;
    this.shareToBandTextView = shareToBandTextView;
    this.shareToInstagramContainer = shareToInstagramContainer;
    this.shareToInstagramImageView = shareToInstagramImageView;
    this.shareToInstagramTextView = shareToInstagramTextView;
    this.shareToKakaoContainer = shareToKakaoContainer;
    this.shareToKakaoImageView = shareToKakaoImageView;
    this.shareToKakaoTextView = shareToKakaoTextView;
    this.shareToOthersContainer = shareToOthersContainer;
    this.shareToOthersImageView = shareToOthersImageView;
    this.shareToOthersTextView = shareToOthersTextView;
    this.shareToSMSContainer = shareToSMSContainer;
    this.shareToSMSImageView = shareToSMSImageView;
    this.shareToSMSTextView = shareToSMSTextView;
  }

  /**
   * Satisfies ViewBinding by returning the exact root object that was given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root is inflated without the parent's layout parameters and left
   * detached, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static InstructorInvitationShareBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorInvitationShareBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root from the
    // layout file; attaching is always deferred with false and done by hand below.
    View root = inflater.inflate(R.layout.layout_instructor_invitation_share_bottom_sheet, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it;
    // attaching happens before bind, so the view is already in the parent even if bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorInvitationShareBottomSheetBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when the block is left early it still holds the id of the view
    // that was not found.
    int id;
    // The labeled block gives every missing view a single exit: a break skips the constructor call
    // and falls through to the exception after the block.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several views are
      // absent only the earliest in this sequence is reported.
      id = ViewIds.exitButtonOnShare;
      ImageView exitButtonOnShare = ViewBindings.findChildViewById(rootView, id);
      if (exitButtonOnShare == null) {
        break missingId;
      }

      id = ViewIds.shareTitleTextView;
      TextView shareTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.shareToBandContainer;
      FrameLayout shareToBandContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareToBandContainer == null) {
        break missingId;
      }

      id = ViewIds.shareToBandImageView;
      ImageView shareToBandImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareToBandImageView == null) {
        break missingId;
      }

      id = ViewIds.shareToBandTextView;
      TextView shareToBandTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareToBandTextView == null) {
        break missingId;
      }

      id = ViewIds.shareToInstagramContainer;
      FrameLayout shareToInstagramContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareToInstagramContainer == null) {
        break missingId;
      }

      id = ViewIds.shareToInstagramImageView;
      ImageView shareToInstagramImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareToInstagramImageView == null) {
        break missingId;
      }

      id = ViewIds.shareToInstagramTextView;
      TextView shareToInstagramTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareToInstagramTextView == null) {
        break missingId;
      }

      id = ViewIds.shareToKakaoContainer;
      FrameLayout shareToKakaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareToKakaoContainer == null) {
        break missingId;
      }

      id = ViewIds.shareToKakaoImageView;
      ImageView shareToKakaoImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareToKakaoImageView == null) {
        break missingId;
      }

      id = ViewIds.shareToKakaoTextView;
      TextView shareToKakaoTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareToKakaoTextView == null) {
        break missingId;
      }

      id = ViewIds.shareToOthersContainer;
      FrameLayout shareToOthersContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareToOthersContainer == null) {
        break missingId;
      }

      id = ViewIds.shareToOthersImageView;
      ImageView shareToOthersImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareToOthersImageView == null) {
        break missingId;
      }

      id = ViewIds.shareToOthersTextView;
      TextView shareToOthersTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareToOthersTextView == null) {
        break missingId;
      }

      id = ViewIds.shareToSMSContainer;
      FrameLayout shareToSMSContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareToSMSContainer == null) {
        break missingId;
      }

      id = ViewIds.shareToSMSImageView;
      ImageView shareToSMSImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareToSMSImageView == null) {
        break missingId;
      }

      id = ViewIds.shareToSMSTextView;
      TextView shareToSMSTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareToSMSTextView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the argument order must match the
      // constructor's parameter list, because many neighbouring parameters share a type and a swap
      // would still compile.
      return new InstructorInvitationShareBottomSheetBinding((ConstraintLayout) rootView,
          exitButtonOnShare, shareTitleTextView, shareToBandContainer, shareToBandImageView,
          shareToBandTextView, shareToInstagramContainer, shareToInstagramImageView,
          shareToInstagramTextView, shareToKakaoContainer, shareToKakaoImageView,
          shareToKakaoTextView, shareToOthersContainer, shareToOthersImageView,
          shareToOthersTextView, shareToSMSContainer, shareToSMSImageView, shareToSMSTextView);
    }
    // Turns the numeric id back into its full resource name in package:type/entry form; for
    // example, if shareToKakaoImageView was absent, id still holds ViewIds.shareToKakaoImageView
    // and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
