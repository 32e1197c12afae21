/*
 * Wraps the credit-history header layout, a ConstraintLayout root holding twenty-one required
 * child views of several widget types, in one holder whose fields cannot change. The inflate
 * overloads build the tree and pass it to bind. bind looks up each child in a fixed order, stops
 * at the first one it cannot find and throws with that view's resource name. Otherwise it hands
 * every view to the private constructor. bind is the only caller of that constructor, so each
 * public field holds a view that was actually found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class CreditHistoryHeaderBinding implements ViewBinding {
  /**
   * This field is private, and callers reach it only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomDivider;

  @NonNull
  public final ConstraintLayout creditContainer;

  /**
   * Only the reference is held. This class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView creditHistoryFilterRecyclerView;

  @NonNull
  public final TextView creditHistoryListTitleTextView;

  @NonNull
  public final TextView creditTextView;

  @NonNull
  public final TextView creditTitleTextView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final LinearLayout expirationPassContainer;

  @NonNull
  public final TextView quaberexPassStatusTextView;

  @NonNull
  public final TextView quaberexPassTitleTextView;

  @NonNull
  public final TextView nextPaymentTextView;

  @NonNull
  public final TextView nextPaymentTitleTextView;

  @NonNull
  public final ConstraintLayout practiceContainer;

  @NonNull
  public final TextView practiceTextView;

  @NonNull
  public final TextView practiceTitleTextView;

  @NonNull
  public final TextView subscribePeriodTextView;

  @NonNull
  public final TextView subscribePeriodTitleTextView;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView usedCreditTextView;

  @NonNull
  public final TextView willGetCreditTextView;

  @NonNull
  public final TextView willGetCreditTitleTextView;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   * Its parameters follow the same order in which bind checks the views.
   */
  private CreditHistoryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomDivider, @NonNull ConstraintLayout creditContainer,
      @NonNull RecyclerView creditHistoryFilterRecyclerView,
      @NonNull TextView creditHistoryListTitleTextView, @NonNull TextView creditTextView,
      @NonNull TextView creditTitleTextView, @NonNull FrameLayout divider,
      @NonNull LinearLayout expirationPassContainer,
      @NonNull TextView quaberexPassStatusTextView,
      @NonNull TextView quaberexPassTitleTextView, @NonNull TextView nextPaymentTextView,
      @NonNull TextView nextPaymentTitleTextView, @NonNull ConstraintLayout practiceContainer,
      @NonNull TextView practiceTextView, @NonNull TextView practiceTitleTextView,
      @NonNull TextView subscribePeriodTextView,
      @NonNull TextView subscribePeriodTitleTextView, @NonNull LinearLayout topContainer,
      @NonNull TextView usedCreditTextView, @NonNull TextView willGetCreditTextView,
      @NonNull TextView willGetCreditTitleTextView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.creditContainer = creditContainer;
    this.creditHistoryFilterRecyclerView = creditHistoryFilterRecyclerView;
    this.creditHistoryListTitleTextView = creditHistoryListTitleTextView;
    this.creditTextView = creditTextView;
    this.creditTitleTextView = creditTitleTextView;
    this.divider = divider;
    this.expirationPassContainer = expirationPassContainer;
    this.quaberexPassStatusTextView = quaberexPassStatusTextView;
    this.quaberexPassTitleTextView = quaberexPassTitleTextView;
    this.nextPaymentTextView = nextPaymentTextView;
    this.nextPaymentTitleTextView = nextPaymentTitleTextView;
    this.practiceContainer = practiceContainer;
    this.practiceTextView = practiceTextView;
    this.practiceTitleTextView = practiceTitleTextView;
    this.subscribePeriodTextView = subscribePeriodTextView;
    this.subscribePeriodTitleTextView = subscribePeriodTitleTextView;
    this.topContainer = topContainer;
    this.usedCreditTextView = usedCreditTextView;
    this.willGetCreditTextView = willGetCreditTextView;
    this.willGetCreditTitleTextView = willGetCreditTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. The false flag stops the
    // inflater from attaching it, because attaching is handled on the next line.
    View root = inflater.inflate(R.layout.item_credit_history_header, parent, false);
    // With attachToParent true, a null parent makes this addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checks as a tree passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static CreditHistoryHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // The return inside this labelled block is the only successful exit. Each failed lookup jumps
    // past the return to the throw, and id still holds the value that failed.
    missingId: {
      // Lookups run in a fixed order. If both bottomDivider and divider were missing, the
      // exception names bottomDivider, because it is checked first and the later ids are never
      // searched.
      id = R.id.bottomDivider;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. Its result is cast to the local variable's type, so a view of another class under this
      // id throws ClassCastException rather than returning null.
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // creditContainer is a child ConstraintLayout found by id. Unlike the root, it is searched
      // for rather than cast.
      id = R.id.creditContainer;
      ConstraintLayout creditContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditContainer == null) {
        break missingId;
      }

      id = R.id.creditHistoryFilterRecyclerView;
      RecyclerView creditHistoryFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (creditHistoryFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.creditHistoryListTitleTextView;
      TextView creditHistoryListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditHistoryListTitleTextView == null) {
        break missingId;
      }

      id = R.id.creditTextView;
      TextView creditTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditTextView == null) {
        break missingId;
      }

      id = R.id.creditTitleTextView;
      TextView creditTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditTitleTextView == null) {
        break missingId;
      }

      // divider and bottomDivider are separate ids, and each must exist on its own.
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expirationPassContainer;
      LinearLayout expirationPassContainer = ViewBindings.findChildViewById(rootView, id);
      if (expirationPassContainer == null) {
        break missingId;
      }

      id = R.id.quaberexPassStatusTextView;
      TextView quaberexPassStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexPassStatusTextView == null) {
        break missingId;
      }

      id = R.id.quaberexPassTitleTextView;
      TextView quaberexPassTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (quaberexPassTitleTextView == null) {
        break missingId;
      }

      id = R.id.nextPaymentTextView;
      TextView nextPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextPaymentTextView == null) {
        break missingId;
      }

      id = R.id.nextPaymentTitleTextView;
      TextView nextPaymentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextPaymentTitleTextView == null) {
        break missingId;
      }

      // practiceContainer, like creditContainer, must be a ConstraintLayout under its id, or the
      // assignment throws ClassCastException.
      id = R.id.practiceContainer;
      ConstraintLayout practiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceContainer == null) {
        break missingId;
      }

      id = R.id.practiceTextView;
      TextView practiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceTextView == null) {
        break missingId;
      }

      id = R.id.practiceTitleTextView;
      TextView practiceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceTitleTextView == null) {
        break missingId;
      }

      id = R.id.subscribePeriodTextView;
      TextView subscribePeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribePeriodTextView == null) {
        break missingId;
      }

      id = R.id.subscribePeriodTitleTextView;
      TextView subscribePeriodTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribePeriodTitleTextView == null) {
        break missingId;
      }

      // topContainer is checked late in the order. If it is missing, all seventeen lookups before
      // it have already succeeded and the last three are skipped.
      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.usedCreditTextView;
      TextView usedCreditTextView = ViewBindings.findChildViewById(rootView, id);
      if (usedCreditTextView == null) {
        break missingId;
      }

      id = R.id.willGetCreditTextView;
      TextView willGetCreditTextView = ViewBindings.findChildViewById(rootView, id);
      if (willGetCreditTextView == null) {
        break missingId;
      }

      // This is the last lookup. Passing it is what lets control reach the return below.
      id = R.id.willGetCreditTitleTextView;
      TextView willGetCreditTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (willGetCreditTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after all twenty-one lookups pass. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here instead of the missing-view
      // error.
      return new CreditHistoryHeaderBinding((ConstraintLayout) rootView, bottomDivider,
          creditContainer, creditHistoryFilterRecyclerView, creditHistoryListTitleTextView,
          creditTextView, creditTitleTextView, divider, expirationPassContainer,
          quaberexPassStatusTextView, quaberexPassTitleTextView, nextPaymentTextView,
          nextPaymentTitleTextView, practiceContainer, practiceTextView, practiceTitleTextView,
          subscribePeriodTextView, subscribePeriodTitleTextView, topContainer, usedCreditTextView,
          willGetCreditTextView, willGetCreditTitleTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, using the
    // resources of the root's context.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException. For example, when the first lookup
    // fails, the message ends in ":id/bottomDivider".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
