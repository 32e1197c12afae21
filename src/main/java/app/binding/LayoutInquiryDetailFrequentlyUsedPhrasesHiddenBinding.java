/*
 * Binds the frequently used phrases panel of an inquiry detail screen: a phrase list, an
 * empty-list label, an input field with an add button, a hide button and several containers.
 * inflate creates the layout and calls bind, which resolves ten children by id and takes the panel
 * container from the root itself. If a child is absent, bind fails with an exception naming the
 * first one it could not find. Callers then reach every view through the final public fields, none
 * of which can be null once the constructor has run.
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.quaberex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutInquiryDetailFrequentlyUsedPhrasesHiddenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView addFrequentlyUsedPhraseButton;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final FrameLayout fakeLayout;

  @NonNull
  public final ImageView hidePhrasesButton;

  @NonNull
  public final ConstraintLayout inputContainer;

  /**
   * Refers to the root view, not a separate child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout inquiryDetailFrequentlyUsedPhrasesLayout;

  @NonNull
  public final TextView noItemTextView;

  @NonNull
  public final EditText phrasesEditText;

  @NonNull
  public final RecyclerView phrasesRecyclerView;

  @NonNull
  public final TextView titleTextView;

  private LayoutInquiryDetailFrequentlyUsedPhrasesHiddenBinding(@NonNull ConstraintLayout root,
      @NonNull TextView addFrequentlyUsedPhraseButton, @NonNull ConstraintLayout bottomContainer,
      @NonNull FrameLayout divider, @NonNull FrameLayout fakeLayout,
      @NonNull ImageView hidePhrasesButton, @NonNull ConstraintLayout inputContainer,
      @NonNull ConstraintLayout inquiryDetailFrequentlyUsedPhrasesLayout,
      @NonNull TextView noItemTextView, @NonNull EditText phrasesEditText,
      @NonNull RecyclerView phrasesRecyclerView, @NonNull TextView titleTextView) {
    this.root = root;
    this.addFrequentlyUsedPhraseButton = addFrequentlyUsedPhraseButton;
    this.bottomContainer = bottomContainer;
    this.divider = divider;
    this.fakeLayout = fakeLayout;
    this.hidePhrasesButton = hidePhrasesButton;
    this.inputContainer = inputContainer;
    this.inquiryDetailFrequentlyUsedPhrasesLayout = inquiryDetailFrequentlyUsedPhrasesLayout;
    this.noItemTextView = noItemTextView;
    this.phrasesEditText = phrasesEditText;
    this.phrasesRecyclerView = phrasesRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutInquiryDetailFrequentlyUsedPhrasesHiddenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInquiryDetailFrequentlyUsedPhrasesHiddenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so layout params match the parent type, while
    // attachment is done separately below.
    View root = inflater.inflate(R.layout.layout_inquiry_detail_frequently_used_phrases_hidden, parent, false);
    // With attachToParent true, parent has to be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInquiryDetailFrequentlyUsedPhrasesHiddenBinding bind(
      @NonNull View rootView) {
    // A missing required view leaves the block with its id.
    int id;
    // Lookups run in field order and each one stores its id first, so after a break id holds the
    // first absent view and the remaining lookups are skipped.
    missingId: {
      id = R.id.addFrequentlyUsedPhraseButton;
      // Searches only below rootView; a null result means no descendant carries this id, which
      // ends the binding.
      TextView addFrequentlyUsedPhraseButton = ViewBindings.findChildViewById(rootView, id);
      if (addFrequentlyUsedPhraseButton == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fakeLayout;
      FrameLayout fakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fakeLayout == null) {
        break missingId;
      }

      id = R.id.hidePhrasesButton;
      ImageView hidePhrasesButton = ViewBindings.findChildViewById(rootView, id);
      if (hidePhrasesButton == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      // The panel container is the root itself, so it is cast rather than looked up; if an earlier
      // lookup already failed, the missing-view exception is thrown before this cast can raise
      // ClassCastException.
      ConstraintLayout inquiryDetailFrequentlyUsedPhrasesLayout = (ConstraintLayout) rootView;

      id = R.id.noItemTextView;
      TextView noItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (noItemTextView == null) {
        break missingId;
      }

      id = R.id.phrasesEditText;
      EditText phrasesEditText = ViewBindings.findChildViewById(rootView, id);
      if (phrasesEditText == null) {
        break missingId;
      }

      id = R.id.phrasesRecyclerView;
      RecyclerView phrasesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (phrasesRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; root and
      // inquiryDetailFrequentlyUsedPhrasesLayout are the same cast view.
      return new LayoutInquiryDetailFrequentlyUsedPhrasesHiddenBinding((ConstraintLayout) rootView,
          addFrequentlyUsedPhraseButton, bottomContainer, divider, fakeLayout,
          hidePhrasesButton, inputContainer, inquiryDetailFrequentlyUsedPhrasesLayout, noItemTextView,
          phrasesEditText, phrasesRecyclerView, titleTextView);
    }
    // If phrasesEditText were missing, id would hold its value here and the message would end with
    // the resource name for that id, for example package:id/phrasesEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
