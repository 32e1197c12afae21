/*
 * Wraps a dialog in an RxJava Single that picks one of three ways to show it on subscription: a
 * compact custom-view dialog, a standard alert dialog built from texts, or a sized custom-view
 * dialog. subscribeActual checks the compact flag first and only then whether a view was given, so
 * a compact instance always uses its view. Each path connects button and cancel handlers to emit a
 * Boolean, then registers a disposable whose action dismisses the dialog. The constructors and the
 * nested Builder only fill fields. Nothing is shown until subscription, and each subscription
 * creates a new dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;

/**
 * Shows one of three dialogs when subscribed and reports the choice to the emitter: true for the
 * positive button, false for the negative button or a cancel. Disposing the subscription dismisses
 * the dialog.
 */
public class DialogSingle extends Single<Boolean> {

    private final Context context;
    /**
     * Title text, read by the alert path and, through titleId, by the compact path.
     */
    private CharSequence title;
    /**
     * Button labels used only by the alert path; the view paths find their buttons in the view by
     * id.
     */
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence message;
    /**
     * When this is null and compact is false, subscription shows the alert dialog instead of a
     * custom view.
     */
    private View view;
    /**
     * Resource ids looked up in view. The compact path skips any id that is 0, while the sized
     * view path looks up each id as given.
     */
    private int positiveButtonId;
    private int negativeButtonId;
    private int exitButtonId;
    private int messageId;
    private int titleId;
    /**
     * Window height in dp, used only by the sized view path. It stays 195 unless the height
     * constructor or the Builder sets another value; at densityDpi 480 it becomes 585 px.
     */
    private int height = 195;
    private boolean cancelable;
    /**
     * When true, subscription takes the compact path regardless of view or texts.
     */
    private boolean compact;

    /**
     * Leaves the exit, message and title ids at 0, message null and cancelable false, so back
     * presses and outside touches do not close the dialog.
     */
    public DialogSingle(Context context, View view, int positiveButtonId, int negativeButtonId) {
        this.context = context;
        this.view = view;
        this.positiveButtonId = positiveButtonId;
        this.negativeButtonId = negativeButtonId;
    }

    public DialogSingle(Context context, View view, int positiveButtonId, int negativeButtonId, boolean cancelable) {
        this.context = context;
        this.view = view;
        this.positiveButtonId = positiveButtonId;
        this.negativeButtonId = negativeButtonId;
        this.cancelable = cancelable;
    }

    /**
     * The only constructor that sets height. Builder.build uses it, so a built instance never
     * takes the compact path.
     */
    public DialogSingle(Context context, View view, int positiveButtonId, int negativeButtonId, int exitButtonId, int messageId, boolean cancelable, String message, int height) {
        this.context = context;
        this.view = view;
        this.positiveButtonId = positiveButtonId;
        this.negativeButtonId = negativeButtonId;
        this.exitButtonId = exitButtonId;
        this.messageId = messageId;
        this.cancelable = cancelable;
        this.message = message;
        this.height = height;
    }

    public DialogSingle(Context context, View view, int positiveButtonId, int negativeButtonId, int exitButtonId, int messageId, boolean cancelable, String message, boolean compact) {
        this.context = context;
        this.view = view;
        this.positiveButtonId = positiveButtonId;
        this.negativeButtonId = negativeButtonId;
        this.exitButtonId = exitButtonId;
        this.messageId = messageId;
        this.cancelable = cancelable;
        this.message = message;
        this.compact = compact;
    }

    /**
     * Leaves view null, so this instance always takes the alert-dialog path.
     */
    public DialogSingle(Context context, CharSequence positiveText, CharSequence negativeText, CharSequence title, CharSequence message, boolean cancelable) {
        this.context = context;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
    }

    /**
     * Sets no negative or exit button id, so the compact path skips both. The dialog then ends
     * through the positive button, a cancel when cancelable, or disposal.
     */
    public DialogSingle(Context context, View view, int positiveButtonId, int titleId, int messageId, boolean cancelable, String title, String message, boolean compact) {
        this.context = context;
        this.view = view;
        this.positiveButtonId = positiveButtonId;
        this.titleId = titleId;
        this.messageId = messageId;
        this.cancelable = cancelable;
        this.title = title;
        this.message = message;
        this.compact = compact;
    }

    /**
     * Alert-dialog path: the standard positive and negative buttons emit true and false, and
     * AlertDialog dismisses the dialog itself after either click.
     */
    private void showAlertDialog(final SingleObserver emitter) {
        AlertDialog.Builder dBuilder = new AlertDialog.Builder(context)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        emitter.onSuccess(true);
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        emitter.onSuccess(false);
                    }
                })
                .setMessage(message)
                .setTitle(title);


        dBuilder.setCancelable(cancelable);
        // The cancel listener is attached only when cancelable. Otherwise back presses and outside
        // touches do nothing, and only a button or disposal ends the dialog.
        if (cancelable) {
            dBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    emitter.onSuccess(false);
                }
            });
        }

        // The width is applied after show(), once the window exists: 312 dp, as the view dialog's.
        Dialog d = dBuilder.show();
        // Registered after show(), so disposing dismisses the dialog that is already on screen.
        emitter.onSubscribe(Disposables.fromAction(d::dismiss));
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.width = convertDpToPixel(312, context);
        d.getWindow().setAttributes(lp);
    }

    /**
     * Scales by densityDpi/160 and truncates toward zero. For example, 312 dp at densityDpi 420
     * gives 312 * 2.625 = 819 px, and at densityDpi 160 it stays 312.
     */
    public static int convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }


    /**
     * Custom view dialog with handlers bound by id. An id not found in the view leaves that
     * control without a handler. The exit button and a cancel emit false, as the negative button
     * does.
     */
    private void showViewDialog(final SingleObserver emitter) {

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();


        // A transparent window background lets the view's own background show in place of the
        // window's default one.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);


        // Each click handler emits its result and then dismisses the dialog itself, since buttons
        // inside a custom view are not dismissed by AlertDialog.
        View positive = view.findViewById(positiveButtonId);
        if (positive != null) {
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emitter.onSuccess(true);
                    dialog.dismiss();
                }
            });
        }

        View negative = view.findViewById(negativeButtonId);
        if (negative != null) {
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emitter.onSuccess(false);
                    dialog.dismiss();
                }
            });
        }

        View exitButton = view.findViewById(exitButtonId);
        if (exitButton != null) {
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emitter.onSuccess(false);
                    dialog.dismiss();
                }
            });
        }


        // The message is written into the view only when messageId resolves to a TextView.
        TextView text = view.findViewById(messageId);
        if (text != null) {
            text.setText(message);
        }

        // Unlike the alert path, this path attaches the cancel listener whatever cancelable says.
        // With cancelable false, the listener runs only when cancel() is called explicitly.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                emitter.onSuccess(false);
            }
        });

        dialog.show();
        emitter.onSubscribe(Disposables.fromAction(dialog::dismiss));
        // The size is set after show(): the width is 312 dp and the height comes from the height
        // field, both converted by convertDpToPixel.
        dialog.getWindow().setLayout(convertDpToPixel(312, context), convertDpToPixel(height, context));
    }

    /**
     * Compact path: a full-width window sized to its content, an optional title, and handlers
     * bound only for non-zero ids that resolve in the view.
     */
    private void showCompactDialog(final SingleObserver emitter) {

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width matches the parent and the height wraps the view, so the height field plays no
        // part here.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        if (positiveButtonId != 0) {
            View positive = view.findViewById(positiveButtonId);
            if (positive != null) {
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        emitter.onSuccess(true);
                        dialog.dismiss();
                    }
                });
            }
        }

        if (negativeButtonId != 0) {
            View negative = view.findViewById(negativeButtonId);
            if (negative != null) {
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        emitter.onSuccess(false);
                        dialog.dismiss();
                    }
                });
            }
        }

        if (exitButtonId != 0) {
            View exitButton = view.findViewById(exitButtonId);
            if (exitButton != null) {
                exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        emitter.onSuccess(false);
                        dialog.dismiss();
                    }
                });
            }
        }

        // Only this path sets a title text; the sized view path leaves the view's title untouched.
        if (titleId != 0) {
            TextView title = view.findViewById(titleId);
            if (title != null) {
                title.setText(this.title);
            }
        }

        // Unlike the button and title ids, messageId is looked up without a 0 check; a null result
        // just skips the text.
        TextView text = view.findViewById(messageId);

        if (text != null) {
            text.setText(message);
        }

        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                emitter.onSuccess(false);
            }
        });
        dialog.show();
        emitter.onSubscribe(Disposables.fromAction(dialog::dismiss));
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super Boolean> emitter) {
        // Compact takes priority over view. With compact false, a null view selects the alert
        // dialog and any other view selects the sized view dialog.
        if (compact) {
            showCompactDialog(emitter);

        } else if (view == null) {
            showAlertDialog(emitter);
        } else {
            showViewDialog(emitter);
        }
    }

    /**
     * Collects the fields for the sized view dialog. Unset ids stay 0, height starts at the same
     * 195 dp default, and each setter returns this for chaining.
     */
    public static class Builder {

        private final Context context;
        private View view;
        private int positiveButtonId;
        private int negativeButtonId;
        private int exitButtonId;
        private int messageId;
        private int height = 195;
        private boolean cancelable;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Passes the collected values to the height constructor, so compact is false. If no view
         * was set, subscription shows the alert dialog with null button labels and title.
         */
        public DialogSingle build() {
            return new DialogSingle(context, view, positiveButtonId, negativeButtonId, exitButtonId, messageId, cancelable, message, height);
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder exitButtonId(int id) {
            this.exitButtonId = id;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder messageId(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder negativeButtonId(int id) {
            this.negativeButtonId = id;
            return this;
        }

        public Builder positiveButtonId(int id) {
            this.positiveButtonId = id;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }
    }
}
