/*
 * Binds item_join_share_join, a ConstraintLayout row whose fields cover text, image, circular
 * image and layout children. inflate builds the tree and hands it to bind, which walks the ids in
 * a fixed order through nested null checks. Before each lookup, bind records the id, so a failure
 * names the first missing view. The container field is not looked up by id: it is the root itself,
 * so container and getRoot return the same object. The three cover fields use CircleImageView from
 * the de.hdodenhof library, and the views with those ids in the layout must be of that class for
 * the casts to pass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View Binding for layout: item_join_share_join
 */
public final class ItemJoinShareJoinBinding implements ViewBinding {

    /**
     * The inflated root, returned by getRoot. The container field refers to this same object.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView chatNameTextView;

    @NonNull
    public final ImageView checkboxImageView;

    /**
     * This field points to the same object as root. Any padding, background or listener set on it
     * therefore applies to the whole row.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * This field is typed as CircleImageView. If the layout uses a plain ImageView under this id,
     * the cast in bind throws a ClassCastException.
     */
    @NonNull
    public final CircleImageView coverFirstImageView;

    @NonNull
    public final CircleImageView coverImageView;

    @NonNull
    public final CircleImageView coverSecondImageView;

    /**
     * Like every other looked-up child, this view is required: if it is absent, bind throws.
     */
    @NonNull
    public final FrameLayout fakeView;

    @NonNull
    public final TextView lastMessageTextView;

    @NonNull
    public final TextView memberCountTextView;

    @NonNull
    public final ImageView publicJoinChatImageView;

    /**
     * This view is looked up last, so its absence is reported only after all nine earlier lookups
     * succeed.
     */
    @NonNull
    public final ConstraintLayout titleContainer;

    @NonNull
    public static ItemJoinShareJoinBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent overload leaves the row detached and without parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemJoinShareJoinBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so the parent only supplies LayoutParams. addView runs
        // only on request and throws if parent is null.
        View root = inflater.inflate(R.layout.item_join_share_join, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemJoinShareJoinBinding(@NonNull ConstraintLayout root,
            @NonNull TextView chatNameTextView, @NonNull ImageView checkboxImageView,
            @NonNull ConstraintLayout container, @NonNull CircleImageView coverFirstImageView,
            @NonNull CircleImageView coverImageView, @NonNull CircleImageView coverSecondImageView,
            @NonNull FrameLayout fakeView, @NonNull TextView lastMessageTextView,
            @NonNull TextView memberCountTextView, @NonNull ImageView publicJoinChatImageView,
            @NonNull ConstraintLayout titleContainer) {
        this.root = root;
        this.chatNameTextView = chatNameTextView;
        this.checkboxImageView = checkboxImageView;
        this.container = container;
        this.coverFirstImageView = coverFirstImageView;
        this.coverImageView = coverImageView;
        this.coverSecondImageView = coverSecondImageView;
        this.fakeView = fakeView;
        this.lastMessageTextView = lastMessageTextView;
        this.memberCountTextView = memberCountTextView;
        this.publicJoinChatImageView = publicJoinChatImageView;
        this.titleContainer = titleContainer;
    }

    @NonNull
    public static ItemJoinShareJoinBinding bind(@NonNull View rootView) {
        TextView chatNameTextViewView;
        ImageView checkboxImageViewView;
        ConstraintLayout containerView;
        CircleImageView coverFirstImageViewView;
        CircleImageView coverImageViewView;
        CircleImageView coverSecondImageViewView;
        FrameLayout fakeViewView;
        TextView lastMessageTextViewView;
        TextView memberCountTextViewView;
        ImageView publicJoinChatImageViewView;
        ConstraintLayout titleContainerView;
        // id tracks the lookup in progress. If chatNameTextView and checkboxImageView are found
        // but coverFirstImageView is not, the message names R.id.coverFirstImageView.
        int id = R.id.chatNameTextView;
        chatNameTextViewView = (TextView) ViewBindings.findChildViewById(rootView, R.id.chatNameTextView);
        if (chatNameTextViewView != null) {
        id = R.id.checkboxImageView;
        checkboxImageViewView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.checkboxImageView);
        if (checkboxImageViewView != null) {
        // The root layout doubles as the container view
        containerView = (ConstraintLayout) rootView;
        // The container step has no lookup and cannot fail, so id goes straight from
        // checkboxImageView to coverFirstImageView.
        id = R.id.coverFirstImageView;
        coverFirstImageViewView = (CircleImageView) ViewBindings.findChildViewById(rootView,
                R.id.coverFirstImageView);
        if (coverFirstImageViewView != null) {
        id = R.id.coverImageView;
        coverImageViewView = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.coverImageView);
        if (coverImageViewView != null) {
        id = R.id.coverSecondImageView;
        coverSecondImageViewView = (CircleImageView) ViewBindings.findChildViewById(rootView,
                R.id.coverSecondImageView);
        if (coverSecondImageViewView != null) {
        id = R.id.fakeView;
        fakeViewView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fakeView);
        if (fakeViewView != null) {
        id = R.id.lastMessageTextView;
        lastMessageTextViewView = (TextView) ViewBindings.findChildViewById(rootView, R.id.lastMessageTextView);
        if (lastMessageTextViewView != null) {
        id = R.id.memberCountTextView;
        memberCountTextViewView = (TextView) ViewBindings.findChildViewById(rootView, R.id.memberCountTextView);
        if (memberCountTextViewView != null) {
        id = R.id.publicJoinChatImageView;
        publicJoinChatImageViewView = (ImageView) ViewBindings.findChildViewById(rootView,
                R.id.publicJoinChatImageView);
        if (publicJoinChatImageViewView != null) {
        id = R.id.titleContainer;
        titleContainerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.titleContainer);
        if (titleContainerView != null) {
          // This is reached only when all ten lookups succeed. rootView is cast again here for the
          // root field, which leaves root and container identical.
          return new ItemJoinShareJoinBinding((ConstraintLayout) rootView, chatNameTextViewView,
              checkboxImageViewView, containerView, coverFirstImageViewView, coverImageViewView,
              coverSecondImageViewView, fakeViewView, lastMessageTextViewView, memberCountTextViewView,
              publicJoinChatImageViewView, titleContainerView);
        }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the id recorded at the failing step becomes the exception message.
        // The container never appears there, because its step has no lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
