/*
 * Binds the activity_notice_list layout: a ConstraintLayout root holding a back image, a WebView,
 * a title text and a toolbar container. inflate builds the view tree and hands it to bind, which
 * resolves the four children in a fixed order and stops at the first one it cannot find. The
 * resulting object only holds final references to views and keeps no other state, so one binding
 * belongs to one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * View Binding for layout: activity_notice_list
 */
public final class ActivityNoticeListBinding implements ViewBinding {

    /**
     * The inflated root view. getRoot returns it, and bind casts it without checking its type.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final WebView noticeWebView;

    @NonNull
    public final TextView titleTextView;

    /**
     * The toolbar is a separate ConstraintLayout found by id, so it is a different object from
     * root.
     */
    @NonNull
    public final ConstraintLayout toolBar;

    @NonNull
    public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload has no parent and does not attach, so the root is left for the caller to
        // add or set as content.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it uses parent only for LayoutParams. The
        // explicit addView follows, which keeps the returned root equal to the layout root rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_notice_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ActivityNoticeListBinding(@NonNull ConstraintLayout root, @NonNull ImageView backButton,
            @NonNull WebView noticeWebView, @NonNull TextView titleTextView,
            @NonNull ConstraintLayout toolBar) {
        this.root = root;
        this.backButton = backButton;
        this.noticeWebView = noticeWebView;
        this.titleTextView = titleTextView;
        this.toolBar = toolBar;
    }

    @NonNull
    public static ActivityNoticeListBinding bind(@NonNull View rootView) {
        ImageView backButtonView;
        WebView noticeWebViewView;
        TextView titleTextViewView;
        ConstraintLayout toolBarView;
        // id always holds the view currently being looked up, so a failed lookup reports exactly
        // that view. For example, if backButton is found but noticeWebView is not, id is
        // R.id.noticeWebView when the nested ifs fall through.
        int id = R.id.backButton;
        backButtonView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.backButton);
        if (backButtonView != null) {
        id = R.id.noticeWebView;
        noticeWebViewView = (WebView) ViewBindings.findChildViewById(rootView, R.id.noticeWebView);
        if (noticeWebViewView != null) {
        id = R.id.titleTextView;
        titleTextViewView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
        if (titleTextViewView != null) {
        id = R.id.toolBar;
        toolBarView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.toolBar);
        if (toolBarView != null) {
          // This is reached only when all four lookups return non-null views. The root cast
          // requires a ConstraintLayout.
          return new ActivityNoticeListBinding((ConstraintLayout) rootView, backButtonView,
              noticeWebViewView, titleTextViewView, toolBarView);
        }
            }
        }
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
