/*
 * Binds the activity_report_post layout to typed fields for its toolbar, scrolling content, two
 * selectable rows, text inputs, report button and a progress overlay. inflate creates the
 * hierarchy and always returns through bind. bind resolves twenty-two descendants by id in one
 * fixed order. It builds the object only when every lookup returns non-null, and otherwise throws
 * a NullPointerException naming the first missing id. Since the constructor is private and every
 * field is final, each instance holds exactly the views bind found, for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

public final class ReportPostBinding implements ViewBinding {
  /**
   * This is the activity root returned by getRoot. bind casts the passed view to this type only
   * once all lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonOnReportPost;

  @NonNull
  public final FrameLayout bottomDivider;

  /**
   * Declared as TextView, unlike reportContentEditText, so only TextView methods are reachable
   * through this field.
   */
  @NonNull
  public final TextView contentEditText;

  @NonNull
  public final TextView contentTitleTextView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Declared as a LottieAnimationView. The view with this id must be that class, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final ImageView r1CheckImageView;

  @NonNull
  public final ConstraintLayout r1Container;

  @NonNull
  public final TextView r1TextView;

  @NonNull
  public final ImageView r2CheckImageView;

  @NonNull
  public final ConstraintLayout r2Container;

  @NonNull
  public final TextView r2TextView;

  @NonNull
  public final TextView reportButton;

  @NonNull
  public final EditText reportContentEditText;

  @NonNull
  public final TextView reportContentTitleTextView;

  @NonNull
  public final TextView reportTitleTextView;

  @NonNull
  public final ConstraintLayout toolbarOnReportPost;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final FrameLayout topLineOfBottomDivider;

  @NonNull
  public final TextView writerTextView;

  @NonNull
  public final TextView writerTitleTextView;

  @NonNull
  public static ReportPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is inflated detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportPostBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root, which bind needs, rather
    // than the parent. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_report_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ReportPostBinding(ConstraintLayout rootView, ImageView backButtonOnReportPost,
      FrameLayout bottomDivider, TextView contentEditText, TextView contentTitleTextView,
      NestedScrollView nestedScrollView, LottieAnimationView progressBar,
      ConstraintLayout progressContainer, ImageView r1CheckImageView, ConstraintLayout r1Container,
      TextView r1TextView, ImageView r2CheckImageView, ConstraintLayout r2Container,
      TextView r2TextView, TextView reportButton, EditText reportContentEditText,
      TextView reportContentTitleTextView, TextView reportTitleTextView,
      ConstraintLayout toolbarOnReportPost, ConstraintLayout topContainer,
      FrameLayout topLineOfBottomDivider, TextView writerTextView, TextView writerTitleTextView) {
    this.rootView = rootView;
    this.backButtonOnReportPost = backButtonOnReportPost;
    this.bottomDivider = bottomDivider;
    this.contentEditText = contentEditText;
    this.contentTitleTextView = contentTitleTextView;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.r1CheckImageView = r1CheckImageView;
    this.r1Container = r1Container;
    this.r1TextView = r1TextView;
    this.r2CheckImageView = r2CheckImageView;
    this.r2Container = r2Container;
    this.r2TextView = r2TextView;
    this.reportButton = reportButton;
    this.reportContentEditText = reportContentEditText;
    this.reportContentTitleTextView = reportContentTitleTextView;
    this.reportTitleTextView = reportTitleTextView;
    this.toolbarOnReportPost = toolbarOnReportPost;
    this.topContainer = topContainer;
    this.topLineOfBottomDivider = topLineOfBottomDivider;
    this.writerTextView = writerTextView;
    this.writerTitleTextView = writerTitleTextView;
  }

  @NonNull
  public static ReportPostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A single labeled block collects all twenty-two lookups. Any null breaks out to the throw
    // with id left at the failing view. The block is left normally only through its return, so the
    // code after it runs only on failure.
    missingId: {
      id = R.id.backButtonOnReportPost;
      // findChildViewById looks under rootView for a view with this id and returns null if there
      // is none. Its result is cast to the declared type on assignment.
      ImageView backButtonOnReportPost = ViewBindings.findChildViewById(rootView, id);
      if (backButtonOnReportPost == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.contentEditText;
      TextView contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.contentTitleTextView;
      TextView contentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleTextView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // A view with this id that is not a LottieAnimationView fails here with ClassCastException.
      // That stops bind before the missing-view path is reached.
      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.r1CheckImageView;
      ImageView r1CheckImageView = ViewBindings.findChildViewById(rootView, id);
      if (r1CheckImageView == null) {
        break missingId;
      }

      id = R.id.r1Container;
      ConstraintLayout r1Container = ViewBindings.findChildViewById(rootView, id);
      if (r1Container == null) {
        break missingId;
      }

      id = R.id.r1TextView;
      TextView r1TextView = ViewBindings.findChildViewById(rootView, id);
      if (r1TextView == null) {
        break missingId;
      }

      id = R.id.r2CheckImageView;
      ImageView r2CheckImageView = ViewBindings.findChildViewById(rootView, id);
      if (r2CheckImageView == null) {
        break missingId;
      }

      id = R.id.r2Container;
      ConstraintLayout r2Container = ViewBindings.findChildViewById(rootView, id);
      if (r2Container == null) {
        break missingId;
      }

      id = R.id.r2TextView;
      TextView r2TextView = ViewBindings.findChildViewById(rootView, id);
      if (r2TextView == null) {
        break missingId;
      }

      id = R.id.reportButton;
      TextView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.reportContentEditText;
      // The layout view with this id must be an EditText, since that is the declared type here.
      EditText reportContentEditText = ViewBindings.findChildViewById(rootView, id);
      if (reportContentEditText == null) {
        break missingId;
      }

      id = R.id.reportContentTitleTextView;
      TextView reportContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportContentTitleTextView == null) {
        break missingId;
      }

      id = R.id.reportTitleTextView;
      TextView reportTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleTextView == null) {
        break missingId;
      }

      id = R.id.toolbarOnReportPost;
      ConstraintLayout toolbarOnReportPost = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOnReportPost == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topLineOfBottomDivider;
      FrameLayout topLineOfBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (topLineOfBottomDivider == null) {
        break missingId;
      }

      id = R.id.writerTextView;
      TextView writerTextView = ViewBindings.findChildViewById(rootView, id);
      if (writerTextView == null) {
        break missingId;
      }

      id = R.id.writerTitleTextView;
      TextView writerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (writerTitleTextView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned views. The root cast happens last, so a
      // root that is not a ConstraintLayout throws ClassCastException only after every child was
      // found.
      return new ReportPostBinding((ConstraintLayout) rootView, backButtonOnReportPost,
          bottomDivider, contentEditText, contentTitleTextView, nestedScrollView, progressBar,
          progressContainer, r1CheckImageView, r1Container, r1TextView, r2CheckImageView,
          r2Container, r2TextView, reportButton, reportContentEditText, reportContentTitleTextView,
          reportTitleTextView, toolbarOnReportPost, topContainer, topLineOfBottomDivider,
          writerTextView, writerTitleTextView);
    }
    // For example, if the lookups succeed through reportButton but reportContentEditText is
    // missing, id holds R.id.reportContentEditText. The message ends with its resource name, and
    // the five lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
