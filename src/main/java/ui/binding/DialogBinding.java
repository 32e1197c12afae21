/*
 * Inflates or binds a dialog layout and exposes its title, message, text input, selection
 * RecyclerView, three text buttons and surrounding panels as typed, non-null fields. Both inflate
 * overloads finish in bind, which checks each child id in a fixed order and throws on the first
 * one absent, so a returned binding always holds every view. The root must be a LinearLayout,
 * because bind casts it once for sbParentPanel and again for the root field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogBinding implements ViewBinding {
  /**
   * Same object as sbParentPanel; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btNegative;

  @NonNull
  public final TextView btNeutral;

  @NonNull
  public final TextView btPositive;

  @NonNull
  public final AppCompatEditText etInputText;

  @NonNull
  public final RecyclerView rvSelectView;

  @NonNull
  public final LinearLayout sbButtonPanel;

  @NonNull
  public final FrameLayout sbContentPanel;

  @NonNull
  public final FrameLayout sbContentViewPanel;

  /**
   * Not found by an id lookup: bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout sbParentPanel;

  @NonNull
  public final FrameLayout sbTopPanel;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btNegative,
      @NonNull TextView btNeutral, @NonNull TextView btPositive,
      @NonNull AppCompatEditText etInputText, @NonNull RecyclerView rvSelectView,
      @NonNull LinearLayout sbButtonPanel, @NonNull FrameLayout sbContentPanel,
      @NonNull FrameLayout sbContentViewPanel, @NonNull LinearLayout sbParentPanel,
      @NonNull FrameLayout sbTopPanel, @NonNull TextView tvDialogMessage,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btNegative = btNegative;
    this.btNeutral = btNeutral;
    this.btPositive = btPositive;
    this.etInputText = etInputText;
    this.rvSelectView = rvSelectView;
    this.sbButtonPanel = sbButtonPanel;
    this.sbContentPanel = sbContentPanel;
    this.sbContentViewPanel = sbContentViewPanel;
    this.sbParentPanel = sbParentPanel;
    this.sbTopPanel = sbTopPanel;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation itself never attaches. When attachToParent is true the view is added afterwards,
    // so parent must then be non-null or addView fails.
    View root = inflater.inflate(LayoutIds.sb_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report the missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block runs only for a missing view. For example, if btNegative and btNeutral
    // are found but btPositive is not, the error names the btPositive id and the later views are
    // never searched.
    missingId: {
      id = ViewIds.btNegative;
      TextView btNegative = ViewBindings.findChildViewById(rootView, id);
      if (btNegative == null) {
        break missingId;
      }

      id = ViewIds.btNeutral;
      TextView btNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btNeutral == null) {
        break missingId;
      }

      id = ViewIds.btPositive;
      TextView btPositive = ViewBindings.findChildViewById(rootView, id);
      if (btPositive == null) {
        break missingId;
      }

      id = ViewIds.etInputText;
      AppCompatEditText etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      id = ViewIds.rvSelectView;
      RecyclerView rvSelectView = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectView == null) {
        break missingId;
      }

      id = ViewIds.sbButtonPanel;
      LinearLayout sbButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (sbButtonPanel == null) {
        break missingId;
      }

      id = ViewIds.sbContentPanel;
      FrameLayout sbContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (sbContentPanel == null) {
        break missingId;
      }

      id = ViewIds.sbContentViewPanel;
      FrameLayout sbContentViewPanel = ViewBindings.findChildViewById(rootView, id);
      if (sbContentViewPanel == null) {
        break missingId;
      }

      // No lookup or null check is done for this field; the root is cast and reused. id keeps its
      // previous value until sbTopPanel is tried. A root that is not a LinearLayout fails here
      // with ClassCastException rather than the missing-view error.
      LinearLayout sbParentPanel = (LinearLayout) rootView;

      id = ViewIds.sbTopPanel;
      FrameLayout sbTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (sbTopPanel == null) {
        break missingId;
      }

      id = ViewIds.tvDialogMessage;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = ViewIds.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already stored as
      // sbParentPanel.
      return new DialogBinding((LinearLayout) rootView, btNegative, btNeutral, btPositive, etInputText,
          rvSelectView, sbButtonPanel, sbContentPanel, sbContentViewPanel, sbParentPanel, sbTopPanel,
          tvDialogMessage, tvDialogTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
