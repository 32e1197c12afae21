/*
 * Binds the views of the activity_card_add layout into one object of typed, non-null references,
 * so calling code can reach each control without its own lookups. Both inflate methods create the
 * view tree and then call bind; callers can also hand bind a tree that is already inflated. bind
 * looks up every required id below the root and throws a NullPointerException naming the first id
 * it cannot find, so a returned instance never holds a null view. The root must be a
 * ConstraintLayout, and the fields are final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.opensooq.pluto.PlutoView;
import com.melterio.quaberex.R;

public final class CardAddBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reachable only through getRoot; it is the same
   * view that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonOnCardAdd;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final PlutoView bannerView;

  /**
   * Despite its EditText name this holds the TextInputLayout wrapper, and the editable field for
   * the same row is birthDayInputEditText; the cardNumber, cardValidity, nickName and password
   * groups pair a TextInputLayout with a TextInputEditText in the same way.
   */
  @NonNull
  public final TextInputLayout birthDayEditText;

  @NonNull
  public final TextInputEditText birthDayInputEditText;

  @NonNull
  public final TextView birthDayTextView;

  @NonNull
  public final TextInputLayout cardNumberEditText;

  @NonNull
  public final TextInputEditText cardNumberTextInputEditText;

  @NonNull
  public final TextView cardNumberTextView;

  @NonNull
  public final TextInputLayout cardValidityEditText;

  @NonNull
  public final TextInputEditText cardValidityInputEditText;

  @NonNull
  public final TextView cardValidityTextView;

  @NonNull
  public final LinearLayout companyCardContainer;

  @NonNull
  public final ImageView companyCardImageView;

  @NonNull
  public final TextInputLayout nickNameEditText;

  @NonNull
  public final TextInputEditText nickNameInputEditText;

  @NonNull
  public final TextView nickNameTextView;

  @NonNull
  public final TextInputLayout passwordEditText;

  @NonNull
  public final TextInputEditText passwordInputEditText;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final LinearLayout personalCardContainer;

  @NonNull
  public final ImageView personalCardImageView;

  /**
   * This is a LottieAnimationView rather than a platform ProgressBar, so it is driven through that
   * library's animation calls; progressContainer is bound separately as its own ConstraintLayout.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Declared as a plain TextView, not a Button, so code that expects a Button type must not cast
   * it.
   */
  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolbarOnCardAdd;

  /**
   * Private, so instances come only from bind once every view has been found; it stores the
   * references as given and does no checks of its own.
   */
  private CardAddBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButtonOnCardAdd,
      @NonNull ConstraintLayout bannerContainer, @NonNull PlutoView bannerView,
      @NonNull TextInputLayout birthDayEditText, @NonNull TextInputEditText birthDayInputEditText,
      @NonNull TextView birthDayTextView, @NonNull TextInputLayout cardNumberEditText,
      @NonNull TextInputEditText cardNumberTextInputEditText, @NonNull TextView cardNumberTextView,
      @NonNull TextInputLayout cardValidityEditText,
      @NonNull TextInputEditText cardValidityInputEditText, @NonNull TextView cardValidityTextView,
      @NonNull LinearLayout companyCardContainer, @NonNull ImageView companyCardImageView,
      @NonNull TextInputLayout nickNameEditText, @NonNull TextInputEditText nickNameInputEditText,
      @NonNull TextView nickNameTextView, @NonNull TextInputLayout passwordEditText,
      @NonNull TextInputEditText passwordInputEditText, @NonNull TextView passwordTextView,
      @NonNull LinearLayout personalCardContainer, @NonNull ImageView personalCardImageView,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout progressContainer,
      @NonNull ScrollView scrollView, @NonNull TextView submitButton,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout toolbarOnCardAdd) {
    this.rootView = rootView;
    this.backButtonOnCardAdd = backButtonOnCardAdd;
    this.bannerContainer = bannerContainer;
    this.bannerView = bannerView;
    this.birthDayEditText = birthDayEditText;
    this.birthDayInputEditText = birthDayInputEditText;
    this.birthDayTextView = birthDayTextView;
    this.cardNumberEditText = cardNumberEditText;
    this.cardNumberTextInputEditText = cardNumberTextInputEditText;
    this.cardNumberTextView = cardNumberTextView;
    this.cardValidityEditText = cardValidityEditText;
    this.cardValidityInputEditText = cardValidityInputEditText;
    this.cardValidityTextView = cardValidityTextView;
    this.companyCardContainer = companyCardContainer;
    this.companyCardImageView = companyCardImageView;
    this.nickNameEditText = nickNameEditText;
    this.nickNameInputEditText = nickNameInputEditText;
    this.nickNameTextView = nickNameTextView;
    this.passwordEditText = passwordEditText;
    this.passwordInputEditText = passwordInputEditText;
    this.passwordTextView = passwordTextView;
    this.personalCardContainer = personalCardContainer;
    this.personalCardImageView = personalCardImageView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.titleTextView = titleTextView;
    this.toolbarOnCardAdd = toolbarOnCardAdd;
  }

  /**
   * Returns the view to put on screen, for example through setContentView; it is the object bind
   * was given, so repeated calls return the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left detached.
   */
  @NonNull
  public static CardAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false so the root's layout params are built
   * for that parent, and the view is added by hand only when asked; attachToParent true with a
   * null parent throws when addView runs.
   */
  @NonNull
  public static CardAddBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_card_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout; the root must be a ConstraintLayout or
   * the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static CardAddBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // A labeled block used as an early exit: each failed lookup breaks to the code after the
    // block, and the return inside it runs only when all lookups succeed.
    missingId: {
      id = R.id.backButtonOnCardAdd;
      // findChildViewById searches the views below rootView and gives null when none has this id;
      // the result is cast to the declared type, so a view with this id but another class throws
      // ClassCastException here instead of breaking out.
      ImageView backButtonOnCardAdd = ViewBindings.findChildViewById(rootView, id);
      if (backButtonOnCardAdd == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // Lookups run in field order, and that order only decides which id is reported when several
      // are missing: if bannerView and passwordTextView are both absent, the break at bannerView
      // fires first and the message names bannerView.
      id = R.id.bannerView;
      PlutoView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.birthDayEditText;
      TextInputLayout birthDayEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthDayEditText == null) {
        break missingId;
      }

      id = R.id.birthDayInputEditText;
      TextInputEditText birthDayInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthDayInputEditText == null) {
        break missingId;
      }

      id = R.id.birthDayTextView;
      TextView birthDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthDayTextView == null) {
        break missingId;
      }

      id = R.id.cardNumberEditText;
      TextInputLayout cardNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEditText == null) {
        break missingId;
      }

      id = R.id.cardNumberTextInputEditText;
      TextInputEditText cardNumberTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextInputEditText == null) {
        break missingId;
      }

      id = R.id.cardNumberTextView;
      TextView cardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      id = R.id.cardValidityEditText;
      TextInputLayout cardValidityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardValidityEditText == null) {
        break missingId;
      }

      id = R.id.cardValidityInputEditText;
      TextInputEditText cardValidityInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardValidityInputEditText == null) {
        break missingId;
      }

      id = R.id.cardValidityTextView;
      TextView cardValidityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardValidityTextView == null) {
        break missingId;
      }

      id = R.id.companyCardContainer;
      LinearLayout companyCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyCardContainer == null) {
        break missingId;
      }

      id = R.id.companyCardImageView;
      ImageView companyCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (companyCardImageView == null) {
        break missingId;
      }

      id = R.id.nickNameEditText;
      TextInputLayout nickNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEditText == null) {
        break missingId;
      }

      id = R.id.nickNameInputEditText;
      TextInputEditText nickNameInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameInputEditText == null) {
        break missingId;
      }

      id = R.id.nickNameTextView;
      TextView nickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTextView == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputLayout passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordInputEditText;
      TextInputEditText passwordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputEditText == null) {
        break missingId;
      }

      id = R.id.passwordTextView;
      TextView passwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.personalCardContainer;
      LinearLayout personalCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalCardContainer == null) {
        break missingId;
      }

      id = R.id.personalCardImageView;
      ImageView personalCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (personalCardImageView == null) {
        break missingId;
      }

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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbarOnCardAdd;
      ConstraintLayout toolbarOnCardAdd = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOnCardAdd == null) {
        break missingId;
      }

      // Reached only after all 28 lookups returned non-null; the cast of rootView here is the only
      // check on the root's own type.
      return new CardAddBinding((ConstraintLayout) rootView, backButtonOnCardAdd, bannerContainer,
          bannerView, birthDayEditText, birthDayInputEditText, birthDayTextView, cardNumberEditText,
          cardNumberTextInputEditText, cardNumberTextView, cardValidityEditText,
          cardValidityInputEditText, cardValidityTextView, companyCardContainer,
          companyCardImageView, nickNameEditText, nickNameInputEditText, nickNameTextView,
          passwordEditText, passwordInputEditText, passwordTextView, personalCardContainer,
          personalCardImageView, progressBar, progressContainer, scrollView, submitButton,
          titleTextView, toolbarOnCardAdd);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/bannerView, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not forced to catch it and a layout that
    // does not match these fields fails as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
