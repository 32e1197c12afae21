package app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.o_2;

import listener.DialogView;

import dialog.WaitingDialog;

import toast.Toaster;

public abstract class BaseFragment extends o_2 implements DialogView {
    @Override
    public void toastError(int message) {
        // Single-argument overloads pass second as false.
        toastError(message, false);
    }

    @Override
    public void toastSuccess(int message) {
        toastSuccess(message, false);
    }

    @Override
    public void toastError(int message, boolean second) {
        // requireContext throws once the fragment is detached, so this guard turns a late toast
        // into a silent no-op.
        if (!isActive()) return;
        Toaster.toastError(requireContext(), message);
    }

    @Override
    public void toastSuccess(int message, boolean second) {
        if (!isActive()) return;
        Toaster.toastSuccess(requireContext(), message);
    }

    @Override
    public void toastError(@NonNull String message) {
        toastError(message, false);
    }

    @Override
    public void toastError(@NonNull String message, boolean second) {
        if (!isActive()) return;
        Toaster.toastError(requireContext(), message, second);
    }

    @Override
    public void dismissWaitingDialog() {
        // No isActive guard, so the dialog still closes after the fragment detaches.
        WaitingDialog.dismiss();
    }

    // True while the fragment is attached and still has a usable context.
    protected boolean isActive() {
        return !(!isAdded() || isRemoving() || isDetached() || getContext() == null);
    }

    protected void finishHostActivity() {
        // getActivity is null when detached; nothing is finished then.
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void showWaitingDialog() {
        if (!isActive()) return;

        WaitingDialog.show(requireContext());
    }
}
