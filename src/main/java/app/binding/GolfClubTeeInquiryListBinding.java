/*
 * Binds the golf club tee inquiry list layout: a toolbar ConstraintLayout, a back ImageView, a
 * title TextView and a RecyclerView, all under a root ConstraintLayout. Both inflate methods lead
 * into bind, which resolves the four views by ID. bind throws when one is missing, so a caller
 * holding a binding can use its fields without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class GolfClubTeeInquiryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView golfClubTeeInquiryRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Only bind calls this, passing views it has already checked.
   */
  private GolfClubTeeInquiryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull RecyclerView golfClubTeeInquiryRecyclerView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.golfClubTeeInquiryRecyclerView = golfClubTeeInquiryRecyclerView;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfClubTeeInquiryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GolfClubTeeInquiryListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent without
    // adding it; the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_golf_club_tee_inquiry_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfClubTeeInquiryListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both backButton and toolBar are missing, the error
      // names backButton.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.golfClubTeeInquiryRecyclerView;
      RecyclerView golfClubTeeInquiryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (golfClubTeeInquiryRecyclerView == null) {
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

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // ConstraintLayout.
      return new GolfClubTeeInquiryListBinding((ConstraintLayout) rootView, backButton,
          golfClubTeeInquiryRecyclerView, titleTextView, toolBar);
    }
    // getResourceName converts the failed int ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
