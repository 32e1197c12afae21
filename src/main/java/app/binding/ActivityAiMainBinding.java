/*
 * Binds the views of the activity_ai_main layout so callers reach them through typed fields
 * instead of repeated findViewById calls. A caller either inflates the layout through one of the
 * two inflate methods, which both end in bind, or hands an already inflated root to bind directly.
 * bind looks up sixteen child views by resource id in a fixed order. It stops with a
 * NullPointerException naming the first id it cannot find, and only after that does the private
 * constructor run. Every field is final, so a binding keeps pointing at the same views for its
 * whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

/**
 * Holds one reference per looked-up view plus the root. The constructor is private, so every
 * instance comes from bind and has all its fields set to views that were actually found.
 */
public final class ActivityAiMainBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a ConstraintLayout and returned by getRoot; all the public
   * views were found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aiGptContainer;

  @NonNull
  public final TextView aiGptTextView;

  @NonNull
  public final ImageView aiQuaberexLogoImageView;

  @NonNull
  public final TextView aiQuaberexSubTextView;

  @NonNull
  public final ConstraintLayout aiSwingAnalysisContainer;

  @NonNull
  public final TextView aiSwingTextView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView createSwingImageView;

  @NonNull
  public final TextView noSwingAnalysisButton;

  @NonNull
  public final ImageView noSwingAnalysisImageView;

  @NonNull
  public final ConstraintLayout noSwingAnalysisListContainer;

  @NonNull
  public final TextView noSwingAnalysisTextView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Declared as a LottieAnimationView rather than an ImageView, so the layout element with this id
   * must be that class or the cast in bind fails.
   */
  @NonNull
  public final LottieAnimationView swingAnalysisProcessingImageView;

  @NonNull
  public final RecyclerView swingAnalysisRecyclerView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Only stores the arguments; all lookups and checks happen in bind before this runs.
   */
  private ActivityAiMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aiGptContainer, @NonNull TextView aiGptTextView,
      @NonNull ImageView aiQuaberexLogoImageView, @NonNull TextView aiQuaberexSubTextView,
      @NonNull ConstraintLayout aiSwingAnalysisContainer, @NonNull TextView aiSwingTextView,
      @NonNull ImageView backButton, @NonNull ImageView createSwingImageView,
      @NonNull TextView noSwingAnalysisButton, @NonNull ImageView noSwingAnalysisImageView,
      @NonNull ConstraintLayout noSwingAnalysisListContainer,
      @NonNull TextView noSwingAnalysisTextView, @NonNull NestedScrollView scrollView,
      @NonNull LottieAnimationView swingAnalysisProcessingImageView,
      @NonNull RecyclerView swingAnalysisRecyclerView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.aiGptContainer = aiGptContainer;
    this.aiGptTextView = aiGptTextView;
    this.aiQuaberexLogoImageView = aiQuaberexLogoImageView;
    this.aiQuaberexSubTextView = aiQuaberexSubTextView;
    this.aiSwingAnalysisContainer = aiSwingAnalysisContainer;
    this.aiSwingTextView = aiSwingTextView;
    this.backButton = backButton;
    this.createSwingImageView = createSwingImageView;
    this.noSwingAnalysisButton = noSwingAnalysisButton;
    this.noSwingAnalysisImageView = noSwingAnalysisImageView;
    this.noSwingAnalysisListContainer = noSwingAnalysisListContainer;
    this.noSwingAnalysisTextView = noSwingAnalysisTextView;
    this.scrollView = scrollView;
    this.swingAnalysisProcessingImageView = swingAnalysisProcessingImageView;
    this.swingAnalysisRecyclerView = swingAnalysisRecyclerView;
    this.toolBar = toolBar;
  }


  @NonNull 
  public static ActivityAiMainBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the root is inflated with no container to generate its layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }


  @NonNull
  public static ActivityAiMainBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachParent) {
    // attachToRoot is always false here, even when attachParent is true, so the inflater returns
    // the layout's own root rather than parent. Adding it by hand on the next line keeps root
    // pointing at the view bind expects.
    View root = inflater.inflate(R.layout.activity_ai_main, parent, false);
    // When attachParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachParent)
      parent.addView(root);
    return bind(root);
  }


  /**
   * Expects rootView to be the ConstraintLayout root of activity_ai_main. A root of another class
   * fails with ClassCastException at construction, after all lookups have succeeded.
   */
  @NonNull
  public static ActivityAiMainBinding bind(@NonNull final View rootView) {
    // Reassigned before each lookup, so when a check fails, missingId reports the id of the view
    // that was just missing rather than an earlier one.
    int id;

    id = R.id.aiGptContainer;
    // findChildViewById searches only the descendants of rootView, not rootView itself, and
    // returns null when nothing matches; the cast then fixes the expected widget type.
    final ConstraintLayout aiGptContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
    // Failing here stops bind before any later lookups, so only the first missing id is reported.
    // For example, if aiGptTextView and toolBar are both absent, the message names aiGptTextView.
    if (aiGptContainer == null)
      throw missingId(rootView, id);

    id = R.id.aiGptTextView;
    final TextView aiGptTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (aiGptTextView == null)
      throw missingId(rootView, id);

    id = R.id.aiQuaberexLogoImageView;
    final ImageView aiQuaberexLogoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (aiQuaberexLogoImageView == null)
      throw missingId(rootView, id);

    id = R.id.aiQuaberexSubTextView;
    final TextView aiQuaberexSubTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (aiQuaberexSubTextView == null)
      throw missingId(rootView, id);

    id = R.id.aiSwingAnalysisContainer;
    final ConstraintLayout aiSwingAnalysisContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
    if (aiSwingAnalysisContainer == null)
      throw missingId(rootView, id);

    id = R.id.aiSwingTextView;
    final TextView aiSwingTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (aiSwingTextView == null)
      throw missingId(rootView, id);

    id = R.id.backButton;
    final ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (backButton == null)
      throw missingId(rootView, id);

    id = R.id.createSwingImageView;
    final ImageView createSwingImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (createSwingImageView == null)
      throw missingId(rootView, id);

    id = R.id.noSwingAnalysisButton;
    final TextView noSwingAnalysisButton = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (noSwingAnalysisButton == null)
      throw missingId(rootView, id);

    id = R.id.noSwingAnalysisImageView;
    final ImageView noSwingAnalysisImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (noSwingAnalysisImageView == null)
      throw missingId(rootView, id);

    id = R.id.noSwingAnalysisListContainer;
    final ConstraintLayout noSwingAnalysisListContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
    if (noSwingAnalysisListContainer == null)
      throw missingId(rootView, id);

    id = R.id.noSwingAnalysisTextView;
    final TextView noSwingAnalysisTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (noSwingAnalysisTextView == null)
      throw missingId(rootView, id);

    id = R.id.scrollView;
    final NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
    if (scrollView == null)
      throw missingId(rootView, id);

    id = R.id.swingAnalysisProcessingImageView;
    final LottieAnimationView swingAnalysisProcessingImageView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
    if (swingAnalysisProcessingImageView == null)
      throw missingId(rootView, id);

    id = R.id.swingAnalysisRecyclerView;
    final RecyclerView swingAnalysisRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (swingAnalysisRecyclerView == null)
      throw missingId(rootView, id);

    id = R.id.toolBar;
    final ConstraintLayout toolBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
    if (toolBar == null)
      throw missingId(rootView, id);

    // Reached only after all sixteen lookups returned non-null views, which is what makes the
    // @NonNull fields hold.
    return new ActivityAiMainBinding(
      (ConstraintLayout) rootView,
      aiGptContainer,
      aiGptTextView,
      aiQuaberexLogoImageView,
      aiQuaberexSubTextView,
      aiSwingAnalysisContainer,
      aiSwingTextView,
      backButton,
      createSwingImageView,
      noSwingAnalysisButton,
      noSwingAnalysisImageView,
      noSwingAnalysisListContainer,
      noSwingAnalysisTextView,
      scrollView,
      swingAnalysisProcessingImageView,
      swingAnalysisRecyclerView,
      toolBar
    );
  }


  /**
   * Returns the same root object on each call, typed as ConstraintLayout instead of the plain View
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }


  /**
   * Builds the exception but does not throw it, so each call site ends with its own throw and the
   * local after the check is known to be non-null.
   */
  @NonNull
  private static NullPointerException missingId(@NonNull final View rootView, final int id) {
    // getResourceName gives the full package:type/entry name, so the message shows which id was
    // missing. If the id is unknown to these resources, it throws Resources.NotFoundException
    // instead.
    final String idName = rootView.getResources().getResourceName(id);
    return new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
