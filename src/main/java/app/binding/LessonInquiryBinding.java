/*
 * Wraps a screen layout: a ConstraintLayout root and seven child views, among them a RecyclerView,
 * two ImageViews and three ConstraintLayout containers. The inflate overloads inflate the layout
 * and pass its root to bind. bind finds each child by id in field order and builds the holder only
 * when all seven are present. The first one missing ends the lookup with a NullPointerException
 * naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for activity_lesson_inquiry, the lesson inquiry list screen. bind either sets every
 * field or throws.
 */
public final class LessonInquiryBinding implements ViewBinding {
  /**
   * Private and reached through getRoot(); no child field refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * The list view itself; this class sets neither its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView lessonInquiryRecyclerView;

  @NonNull
  public final ConstraintLayout lessonProAddContainer;

  @NonNull
  public final TextView lessonProListTextView;

  @NonNull
  public final ConstraintLayout noItemContainer;

  @NonNull
  public final ImageView notificationSettingButton;

  @NonNull
  public final ConstraintLayout notificationSettingContainer;

  private LessonInquiryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull RecyclerView lessonInquiryRecyclerView, @NonNull ConstraintLayout lessonProAddContainer, @NonNull TextView lessonProListTextView, @NonNull ConstraintLayout noItemContainer, @NonNull ImageView notificationSettingButton, @NonNull ConstraintLayout notificationSettingContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.lessonInquiryRecyclerView = lessonInquiryRecyclerView;
    this.lessonProAddContainer = lessonProAddContainer;
    this.lessonProListTextView = lessonProListTextView;
    this.noItemContainer = noItemContainer;
    this.notificationSettingButton = notificationSettingButton;
    this.notificationSettingContainer = notificationSettingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root. The addView below attaches it
    // only when asked, and with a null parent that call throws.
    View root = inflater.inflate(R.layout.activity_lesson_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonInquiryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and stays at the failed one when a break leaves the block.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.lessonInquiryRecyclerView;
      // A view with this id but another class fails here with ClassCastException, since the
      // generic lookup's result is cast on assignment.
      RecyclerView lessonInquiryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lessonInquiryRecyclerView == null) {
        break missingId;
      }

      id = R.id.lessonProAddContainer;
      ConstraintLayout lessonProAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonProAddContainer == null) {
        break missingId;
      }

      id = R.id.lessonProListTextView;
      TextView lessonProListTextView = ViewBindings.findChildViewById(rootView, id);
      if (lessonProListTextView == null) {
        break missingId;
      }

      id = R.id.noItemContainer;
      ConstraintLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.notificationSettingButton;
      ImageView notificationSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingButton == null) {
        break missingId;
      }

      id = R.id.notificationSettingContainer;
      ConstraintLayout notificationSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingContainer == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view; the root is cast to ConstraintLayout
      // here.
      return new LessonInquiryBinding((ConstraintLayout) rootView, backButton, lessonInquiryRecyclerView, lessonProAddContainer, lessonProListTextView, noItemContainer, notificationSettingButton, notificationSettingContainer);
    }
    // Resolves the remaining id to its resource name; a miss at notificationSettingContainer names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
