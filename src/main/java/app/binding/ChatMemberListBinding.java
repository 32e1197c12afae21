/*
 * Holds typed references to the views of the activity_chat_member_list layout, so callers reach
 * them without repeated lookups. A binding comes from inflate, which builds the layout and hands
 * its root to bind, or from bind called directly on an existing view. bind finds each of nine
 * child views by id in a fixed order and passes them, with the root, to the private constructor.
 * After that the instance only hands out the same views, and getRoot returns the ConstraintLayout
 * root for use as screen content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ChatMemberListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. The cast to ConstraintLayout happens only after
   * every lookup in bind succeeds, so a root of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is the child view found under the id of the same name. It is set once in the
   * constructor and is never null.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView contactRecyclerView;

  @NonNull
  public final ImageView deleteSearchTextOnContact;

  @NonNull
  public final EditText editTextOnContact;

  @NonNull
  public final RecyclerView selectedContactRecyclerView;

  @NonNull
  public final TextView selectedCountTextView;

  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final TextView shareTextView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ChatMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater always gets attachToRoot false, so it returns the layout's own root rather than
   * parent. The root is then added with addView only when attachToParent is true, which in turn
   * needs parent to be non-null.
   */
  @NonNull
  public static ChatMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup runs in turn. The labeled block is left either through the return, once every view
   * is found, or through break on the first lookup that yields null.
   */
  @NonNull
  public static ChatMemberListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contactRecyclerView;
      RecyclerView contactRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactRecyclerView == null) {
        break missingId;
      }

      id = R.id.deleteSearchTextOnContact;
      ImageView deleteSearchTextOnContact = ViewBindings.findChildViewById(rootView, id);
      if (deleteSearchTextOnContact == null) {
        break missingId;
      }

      id = R.id.editTextOnContact;
      EditText editTextOnContact = ViewBindings.findChildViewById(rootView, id);
      if (editTextOnContact == null) {
        break missingId;
      }

      id = R.id.selectedContactRecyclerView;
      RecyclerView selectedContactRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectedCountTextView;
      TextView selectedCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountTextView == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      ConstraintLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.shareTextView;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ChatMemberListBinding((ConstraintLayout) rootView, backButton, contactRecyclerView,
          deleteSearchTextOnContact, editTextOnContact, selectedContactRecyclerView,
          selectedCountTextView, shareContainer, shareTextView, toolBar);
    }
    // Getting here means a lookup broke out and id still holds the missing view. For example, if
    // backButton is found but contactRecyclerView is not, id is R.id.contactRecyclerView, the
    // seven later lookups never run, and the message ends with its package:id/contactRecyclerView
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so bind is the only way in, and every argument has already passed its null check.
   */
  private ChatMemberListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView contactRecyclerView, @NonNull ImageView deleteSearchTextOnContact,
      @NonNull EditText editTextOnContact, @NonNull RecyclerView selectedContactRecyclerView,
      @NonNull TextView selectedCountTextView, @NonNull ConstraintLayout shareContainer,
      @NonNull TextView shareTextView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contactRecyclerView = contactRecyclerView;
    this.deleteSearchTextOnContact = deleteSearchTextOnContact;
    this.editTextOnContact = editTextOnContact;
    this.selectedContactRecyclerView = selectedContactRecyclerView;
    this.selectedCountTextView = selectedCountTextView;
    this.shareContainer = shareContainer;
    this.shareTextView = shareTextView;
    this.toolBar = toolBar;
  }
}
