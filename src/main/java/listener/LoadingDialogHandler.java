/*
 * Loading dialog hooks: one asks whether to show the dialog, the other requests its dismissal.
 */
package listener;

public interface LoadingDialogHandler {
    boolean shouldShowLoadingDialog();

    void shouldDismissLoadingDialog();
}
