/*
 * Binds the card-retrieval screen layout to typed view references so callers avoid repeated
 * lookups. Callers get an instance through either inflate overload, which inflates the layout and
 * passes the root to bind, or by calling bind on a view already inflated from this layout. bind
 * looks up fifteen child views by ID in a fixed order and throws at the first one that is missing;
 * otherwise it passes all of them, with the root, to the private constructor. Every field is final
 * and set once, so a binding always reflects the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melterio.quaberex.R;

public final class ActivityCardRetrieveBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and reachable only through getRoot; bind casts the
     * supplied view to ConstraintLayout, so the layout's root must be of that type.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout addCardContainer;

    @NonNull
    public final ConstraintLayout addKakaoContainer;

    @NonNull
    public final ConstraintLayout addNaverContainer;

    @NonNull
    public final ConstraintLayout addTossContainer;

    @NonNull
    public final ImageView backButtonOnCardRetrieve;

    @NonNull
    public final LinearLayout cardAddContainer;

    @NonNull
    public final RecyclerView cardRecyclerView;

    @NonNull
    public final ConstraintLayout noCardPopupContainer;

    @NonNull
    public final TextView noCardTextView;

    @NonNull
    public final ImageView popupExitButton;

    @NonNull
    public final TextView popupTextView;

    /**
     * Declared as a LottieAnimationView, so the view under this ID must be an animation view of
     * that class; any other view type fails at its assignment in bind with a ClassCastException.
     */
    @NonNull
    public final LottieAnimationView progressBar;

    @NonNull
    public final ConstraintLayout progressContainer;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ConstraintLayout toolbarOnCardRetrieve;

    @NonNull
    public static ActivityCardRetrieveBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes have no container to resolve
        // against, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same instance on every call, namely the view that was passed to bind.
        return rootView;
    }

    /**
     * Inflates with attachToRoot always false and adds the root by hand when asked. When
     * attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivityCardRetrieveBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {

        // Passing parent lets the inflater build layout params for the parent's type even though
        // attaching is deferred; with attachToRoot false, the call returns the layout root itself,
        // which is what bind needs.
        View root = inflater.inflate(R.layout.activity_card_retrieve, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, so the lookups work on the same tree in
        // both cases.
        return bind(root);
    }

    private ActivityCardRetrieveBinding(ConstraintLayout rootView, ConstraintLayout addCardContainer,
                                        ConstraintLayout addKakaoContainer, ConstraintLayout addNaverContainer,
                                        ConstraintLayout addTossContainer, ImageView backButtonOnCardRetrieve,
                                        LinearLayout cardAddContainer, RecyclerView cardRecyclerView,
                                        ConstraintLayout noCardPopupContainer, TextView noCardTextView,
                                        ImageView popupExitButton, TextView popupTextView, LottieAnimationView progressBar,
                                        ConstraintLayout progressContainer, TextView titleTextView,
                                        ConstraintLayout toolbarOnCardRetrieve) {
        this.rootView = rootView;
        this.addCardContainer = addCardContainer;
        this.addKakaoContainer = addKakaoContainer;
        this.addNaverContainer = addNaverContainer;
        this.addTossContainer = addTossContainer;
        this.backButtonOnCardRetrieve = backButtonOnCardRetrieve;
        this.cardAddContainer = cardAddContainer;
        this.cardRecyclerView = cardRecyclerView;
        this.noCardPopupContainer = noCardPopupContainer;
        this.noCardTextView = noCardTextView;
        this.popupExitButton = popupExitButton;
        this.popupTextView = popupTextView;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.titleTextView = titleTextView;
        this.toolbarOnCardRetrieve = toolbarOnCardRetrieve;
    }

    /**
     * Resolves each required child under rootView. For example, if noCardTextView is absent, the
     * eight lookups before it succeed, id holds R.id.noCardTextView at the break, and the
     * exception names that resource.
     */
    @NonNull
    public static ActivityCardRetrieveBinding bind(@NonNull View rootView) {

        // Holds the ID currently being looked up, so the code after the labeled block can report
        // exactly which one was missing.
        int id;
        // Labeled block used as a single exit for every failed lookup. The block ends in a return,
        // so reaching the code after it means some lookup returned null.
        missingId: {
            // findChildViewById searches the descendants of rootView for this ID; the order of
            // these steps decides which missing view gets reported when several are absent.
            id = R.id.addCardContainer;
            ConstraintLayout addCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (addCardContainer == null) {
                break missingId;
            }

            id = R.id.addKakaoContainer;
            ConstraintLayout addKakaoContainer = ViewBindings.findChildViewById(rootView, id);
            if (addKakaoContainer == null) {
                break missingId;
            }

            id = R.id.addNaverContainer;
            ConstraintLayout addNaverContainer = ViewBindings.findChildViewById(rootView, id);
            if (addNaverContainer == null) {
                break missingId;
            }

            id = R.id.addTossContainer;
            ConstraintLayout addTossContainer = ViewBindings.findChildViewById(rootView, id);
            if (addTossContainer == null) {
                break missingId;
            }

            id = R.id.backButtonOnCardRetrieve;
            ImageView backButtonOnCardRetrieve = ViewBindings.findChildViewById(rootView, id);
            if (backButtonOnCardRetrieve == null) {
                break missingId;
            }

            id = R.id.cardAddContainer;
            LinearLayout cardAddContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardAddContainer == null) {
                break missingId;
            }

            id = R.id.cardRecyclerView;
            RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (cardRecyclerView == null) {
                break missingId;
            }

            id = R.id.noCardPopupContainer;
            ConstraintLayout noCardPopupContainer = ViewBindings.findChildViewById(rootView, id);
            if (noCardPopupContainer == null) {
                break missingId;
            }

            id = R.id.noCardTextView;
            TextView noCardTextView = ViewBindings.findChildViewById(rootView, id);
            if (noCardTextView == null) {
                break missingId;
            }

            id = R.id.popupExitButton;
            ImageView popupExitButton = ViewBindings.findChildViewById(rootView, id);
            if (popupExitButton == null) {
                break missingId;
            }

            id = R.id.popupTextView;
            TextView popupTextView = ViewBindings.findChildViewById(rootView, id);
            if (popupTextView == null) {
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

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolbarOnCardRetrieve;
            ConstraintLayout toolbarOnCardRetrieve = ViewBindings.findChildViewById(rootView, id);
            if (toolbarOnCardRetrieve == null) {
                break missingId;
            }

            // Casting rootView assumes the layout's root is a ConstraintLayout; any other root
            // type fails here with a ClassCastException rather than the missing-view message.
            return new ActivityCardRetrieveBinding((ConstraintLayout) rootView, addCardContainer, addKakaoContainer,
                    addNaverContainer, addTossContainer, backButtonOnCardRetrieve, cardAddContainer, cardRecyclerView,
                    noCardPopupContainer, noCardTextView, popupExitButton, popupTextView, progressBar,
                    progressContainer, titleTextView, toolbarOnCardRetrieve);
        }
        // id was set just before the lookup that failed, so getResourceName turns it into the full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks any required view yields this exception; no partly filled binding is
        // ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
