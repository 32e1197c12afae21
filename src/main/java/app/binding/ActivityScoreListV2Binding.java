/*
 * Binds activity_score_list_v2, a ConstraintLayout root with one text view and one WebView.
 * inflate creates the tree and calls bind, which looks up the text view first and then the
 * WebView. Missing either view raises a NullPointerException that names the id that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * View Binding for layout: activity_score_list_v2
 */
public final class ActivityScoreListV2Binding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * This field is typed as TextView. The cast in bind fails with a ClassCastException if the
     * layout's view with this id belongs to an unrelated class.
     */
    @NonNull
    public final TextView button;

    @NonNull
    public final WebView scoreListWebView;

    @NonNull
    public static ActivityScoreListV2Binding inflate(@NonNull LayoutInflater inflater) {
        // The shorthand form with no parent leaves the view detached and without parent-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityScoreListV2Binding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView means bind always sees the
        // layout root. A null parent combined with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.activity_score_list_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ActivityScoreListV2Binding(@NonNull ConstraintLayout root, @NonNull TextView button,
            @NonNull WebView scoreListWebView) {
        this.root = root;
        this.button = button;
        this.scoreListWebView = scoreListWebView;
    }

    @NonNull
    public static ActivityScoreListV2Binding bind(@NonNull View rootView) {
        TextView buttonView;
        WebView scoreListWebViewView;
        // id is set before each lookup so the failure path below knows which view was absent, for
        // example R.id.scoreListWebView when only the button is found.
        int id = R.id.button;
        buttonView = (TextView) ViewBindings.findChildViewById(rootView, R.id.button);
        if (buttonView != null) {
        id = R.id.scoreListWebView;
        scoreListWebViewView = (WebView) ViewBindings.findChildViewById(rootView, R.id.scoreListWebView);
        if (scoreListWebViewView != null) {
          // This runs only when both lookups succeed. rootView must be a ConstraintLayout for the
          // cast to pass.
          return new ActivityScoreListV2Binding((ConstraintLayout) rootView, buttonView,
              scoreListWebViewView);
        }
        }
        // The resource name of the last id tried goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
