/*
 * Binds the item_golf_club_inquiry_question layout to a comment text view, a timestamp text view
 * and questionContainer. questionContainer is the root ConstraintLayout itself. Inflation always
 * runs through bind, which checks the two looked-up views in order and throws a
 * NullPointerException naming the first one missing.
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

public final class ItemGolfClubInquiryQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentTextView;

  /**
   * Assigned in bind by casting the root, so it is never looked up and cannot be reported missing.
   */
  @NonNull
  public final ConstraintLayout questionContainer;

  @NonNull
  public final TextView timeStampTextView;

  private ItemGolfClubInquiryQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentTextView, @NonNull ConstraintLayout questionContainer,
      @NonNull TextView timeStampTextView) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.questionContainer = questionContainer;
    this.timeStampTextView = timeStampTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGolfClubInquiryQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGolfClubInquiryQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent afterwards, so bind always receives the layout root;
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_golf_club_inquiry_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGolfClubInquiryQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared error path
    // below; id then holds the last id tried, which is the missing one.
    missingId: {
      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      // The root view itself serves as the question container.
      ConstraintLayout questionContainer = (ConstraintLayout) rootView;

      id = R.id.timeStampTextView;
      TextView timeStampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStampTextView == null) {
        break missingId;
      }

      return new ItemGolfClubInquiryQuestionBinding((ConstraintLayout) rootView, commentTextView,
          questionContainer, timeStampTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
