/*
 * View contract for error and success toasts, given as text or a resource id with an optional long
 * duration, plus showing and dismissing a waiting dialog.
 */
package listener;

import androidx.annotation.NonNull;

public interface DialogView {
    void toastError(@NonNull String error);
    void toastError(@NonNull String error, boolean longDuration);
    void toastError(int resId);
    void toastError(int resId, boolean longDuration);

    void toastSuccess(int resId);
    void toastSuccess(int resId, boolean longDuration);

    void showWaitingDialog();
    void dismissWaitingDialog();
}
