/*
 * Gives fragments the toast and waiting-dialog callbacks through the UIKit helper classes. Each
 * call that needs a context first checks isActive and silently does nothing once the fragment is
 * detached or being removed, and the overloads without a flag pass false for it.
 */
package app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import listener.DialogView;

import com.sendbird.uikit.widgets.WaitingDialog;

import com.sendbird.uikit.utils.ContextUtils;

public abstract class BaseFragment extends Fragment implements DialogView {
    @Override
    public void toastError(int message) {
        toastError(message, false);
    }

    @Override
    public void toastSuccess(int message) {
        toastSuccess(message, false);
    }

    @Override
    public void toastError(int message, boolean second) {
        if (!isActive()) return;
        // The isActive check above has already confirmed getContext is non-null, so requireContext
        // will not throw here.
        ContextUtils.toastError(requireContext(), message);
    }

    @Override
    public void toastSuccess(int message, boolean second) {
        if (!isActive()) return;
        ContextUtils.toastSuccess(requireContext(), message);
    }

    @Override
    public void toastError(@NonNull String message) {
        toastError(message, false);
    }

    @Override
    public void toastError(@NonNull String message, boolean second) {
        if (!isActive()) return;
        ContextUtils.toastError(requireContext(), message, second);
    }

    @Override
    public void dismissWaitingDialog() {
        // Dismissing needs no context, so unlike showing it runs without the isActive check.
        WaitingDialog.dismiss();
    }

    // True while the fragment is attached and still has a usable context.
    protected boolean isActive() {
        return !(!isAdded() || isRemoving() || isDetached() || getContext() == null);
    }

    protected void finishHostActivity() {
        // getActivity returns null when the fragment has no host, and then nothing is finished.
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void showWaitingDialog() {
        if (!isActive()) return;

        WaitingDialog.show(requireContext());
    }
}
