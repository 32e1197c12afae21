/*
 * Wraps one inflated item_academy_instructor view tree and exposes its seven required child views
 * as typed final fields: a circular profile image, four text views, a bottom linear container and
 * a frame divider. Both inflate overloads build the tree and pass its root to bind. bind finds
 * each child by id and either builds the binding or throws a NullPointerException that names the
 * first id it could not find. getRoot hands back that same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AcademyInstructorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView academyInstructorNameTextView;

  @NonNull
  public final CircleImageView academyInstructorProfileImageView;

  @NonNull
  public final TextView academyInstructorSexTextView;

  @NonNull
  public final TextView ageTextView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final FrameLayout divider;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private AcademyInstructorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView academyInstructorNameTextView,
      @NonNull CircleImageView academyInstructorProfileImageView,
      @NonNull TextView academyInstructorSexTextView, @NonNull TextView ageTextView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView categoryTextView,
      @NonNull FrameLayout divider) {
    this.rootView = rootView;
    this.academyInstructorNameTextView = academyInstructorNameTextView;
    this.academyInstructorProfileImageView = academyInstructorProfileImageView;
    this.academyInstructorSexTextView = academyInstructorSexTextView;
    this.ageTextView = ageTextView;
    this.bottomContainer = bottomContainer;
    this.categoryTextView = categoryTextView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcademyInstructorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * root itself when asked. A null parent is allowed only with attachToParent false.
   */
  @NonNull
  public static AcademyInstructorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_academy_instructor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcademyInstructorItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // returned null. Each step assigns it before searching.
    int id;
    missingId: {
      id = R.id.academyInstructorNameTextView;
      // findChildViewById searches only the children of rootView, not rootView itself, and returns
      // null when nothing under them has the id.
      TextView academyInstructorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (academyInstructorNameTextView == null) {
        break missingId;
      }

      id = R.id.academyInstructorProfileImageView;
      CircleImageView academyInstructorProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (academyInstructorProfileImageView == null) {
        break missingId;
      }

      id = R.id.academyInstructorSexTextView;
      TextView academyInstructorSexTextView = ViewBindings.findChildViewById(rootView, id);
      if (academyInstructorSexTextView == null) {
        break missingId;
      }

      id = R.id.ageTextView;
      TextView ageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.categoryTextView;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if bind
      // was given a root that is not a ConstraintLayout.
      return new AcademyInstructorItemBinding((ConstraintLayout) rootView,
          academyInstructorNameTextView, academyInstructorProfileImageView,
          academyInstructorSexTextView, ageTextView, bottomContainer, categoryTextView, divider);
    }
    // Example: with ageTextView absent, the first three lookups pass and id is left at
    // R.id.ageTextView. The message then ends with its resource name in package:id/ageTextView
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
