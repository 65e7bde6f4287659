/*
 * Wraps an Android Dialog together with its inflated content view, and its show and dismiss calls
 * do nothing when the dialog is already in that state. The many static entry points all lead into
 * two builders: message for one-button dialogs and confirm for two-button ones. Each builder
 * inflates the layout, sets the text, wires the buttons through closeThen and shows the dialog at
 * once. Some helpers add app behaviour on top: opening the store page, forcing a logout, recording
 * a read notice, or laying a guide over the home screen.
 */
package com.dramevo.multiplayer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.util.PreferenceHelper;

/**
 * A Dialog that shows a layout of the app without title or frame. The static helpers build the
 * app's message and confirm dialogs on the layouts dialog_app_text_yes (tvMsg, btnSure) and
 * dialog_app_yes_no (tvMsg, btnCancel, btnSure); a button closes the dialog and then runs its
 * listener, if any.
 */
public class CustomDialog {
    /**
     * Created in the constructor and never replaced, so every method of one CustomDialog acts on
     * the same window.
     */
    private final Dialog dialog;
    private final View contentView;
    /** Set by callers whose layout holds a progress bar. */
    public ProgressBar progressBar;

    /**
     * Dialogs built this way close on a tap outside them, because this form passes true.
     */
    public CustomDialog(Context context, int layoutId) {
        this(context, true, layoutId);
    }

    /**
     * @param cancelOnTouchOutside false keeps the dialog open when the user taps beside it
     */
    public CustomDialog(Context context, boolean cancelOnTouchOutside, int layoutId) {
        dialog = new Dialog(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the layout_ attributes on the layout's root are ignored and
        // the dialog window decides the size.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show
            // without the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getView() {
        return contentView;
    }

    /**
     * Returns the same view as getView.
     */
    public View getContentView() {
        return contentView;
    }

    public void show() {
        // The isShowing check turns a second show call into a no-op instead of showing the dialog
        // again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showDialog() {
        show();
    }

    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing here.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    /** Runs the listener after closing the dialog. */
    private View.OnClickListener closeThen(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens a
                // screen or another dialog does so after this one is gone; with a null listener
                // the button only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }

    /**
     * Builds, wires and shows a one-button dialog. It returns the dialog so that callers such as
     * showLoginDialog can adjust the Dialog while it is already showing.
     */
    private static CustomDialog message(Context context, String msg, View.OnClickListener okListener) {
        CustomDialog dialog = new CustomDialog(context, R.layout.dialog_app_text_yes);
        ((TextView) dialog.getView().findViewById(R.id.tvMsg)).setText(msg);
        dialog.getView().findViewById(R.id.btnSure).setOnClickListener(dialog.closeThen(okListener));
        dialog.show();
        return dialog;
    }

    /**
     * A null cancelText or okText leaves that button's layout text unchanged; a null listener
     * makes that button only close the dialog.
     */
    private static CustomDialog confirm(Context context, String msg, String cancelText, String okText,
                                        View.OnClickListener cancelListener, View.OnClickListener okListener) {
        CustomDialog dialog = new CustomDialog(context, R.layout.dialog_app_yes_no);
        View view = dialog.getView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(msg);
        View cancelButton = view.findViewById(R.id.btnCancel);
        View okButton = view.findViewById(R.id.btnSure);
        // The yes/no layout's buttons are images for EnterGameUtils; texts go only on text buttons.
        if (cancelText != null && cancelButton instanceof TextView) {
            ((TextView) cancelButton).setText(cancelText);
        }
        if (okText != null && okButton instanceof TextView) {
            ((TextView) okButton).setText(okText);
        }
        // Both buttons always close the dialog, even when no listener is given.
        cancelButton.setOnClickListener(dialog.closeThen(cancelListener));
        okButton.setOnClickListener(dialog.closeThen(okListener));
        dialog.show();
        return dialog;
    }

    public static void showMessage(Context context, String msg) {
        message(context, msg, null);
    }

    /**
     * Although it has the same name as the one-button form, this overload shows the yes/no dialog,
     * with the layout's own button texts.
     */
    public static void showMessage(Context context, String msg, View.OnClickListener cancelListener,
                                   View.OnClickListener okListener) {
        confirm(context, msg, null, null, cancelListener, okListener);
    }

    public static void showMessageDialog(Context context, String msg) {
        message(context, msg, null);
    }

    public static void showMessageDialog(Context context, String msg, View.OnClickListener okListener) {
        message(context, msg, okListener);
    }

    public static void showDialog(Context context, String msg, View.OnClickListener okListener) {
        message(context, msg, okListener);
    }

    public static void show(Context context, String msg, View.OnClickListener okListener) {
        message(context, msg, okListener);
    }

    /**
     * Works like the two-listener showMessage: a yes/no dialog that keeps the layout's button
     * texts.
     */
    public static void show(Context context, String msg, View.OnClickListener cancelListener,
                            View.OnClickListener okListener) {
        confirm(context, msg, null, null, cancelListener, okListener);
    }

    /**
     * Uses the plain message layout, so an error looks like any other message and has a single
     * closing button.
     */
    public static void showErrorDialog(Context context, String msg) {
        message(context, msg, null);
    }

    public static void showConfirm(Context context, String msg, View.OnClickListener cancelListener,
                                   View.OnClickListener okListener) {
        confirm(context, msg, null, null, cancelListener, okListener);
    }

    public static void showConfirmDialog(Context context, String msg, View.OnClickListener cancelListener,
                                         View.OnClickListener okListener) {
        confirm(context, msg, null, null, cancelListener, okListener);
    }

    public static void showConfirmDialog(Context context, String msg, String cancelText, String okText,
                                         View.OnClickListener cancelListener, View.OnClickListener okListener) {
        confirm(context, msg, cancelText, okText, cancelListener, okListener);
    }

    public static void showChoiceDialog(Context context, String msg, String cancelText, String okText,
                                        View.OnClickListener cancelListener, View.OnClickListener okListener) {
        confirm(context, msg, cancelText, okText, cancelListener, okListener);
    }

    public static void showActionDialog(Context context, String msg, View.OnClickListener cancelListener,
                                        View.OnClickListener okListener) {
        confirm(context, msg, null, null, cancelListener, okListener);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The text comes from the notNetwork string resource, and the only button just closes the
     * dialog.
     */
    public static void showNoNetworkDialog(Context context) {
        message(context, context.getString(R.string.notNetwork), null);
    }

    /** The game is closed for maintenance while the version manager is switched on. */
    public static void showMaintenanceDialog(Context context) {
        message(context, context.getString(R.string.game_maintenance_hint), null);
    }

    /**
     * Shows the same maintenance message.
     */
    public static void showBlockedHint(Context context) {
        showMaintenanceDialog(context);
    }

    /** This channel's build has no game version to offer. */
    public static void showChannelDialog(Context context) {
        message(context, context.getString(R.string.channel_version_hint), null);
    }

    /** The app is too old for the chosen game; the confirm button opens its store page. */
    public static void showUpdateDialog(final Context context) {
        // The cancel listener is null, so cancel only closes the dialog; confirm closes the dialog
        // before the store intent starts.
        confirm(context, context.getString(R.string.app_update_hint), null, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()));
                // NEW_TASK is needed because the context may not be an Activity, and starting an
                // activity from a non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When no app can handle the store URI, startActivity throws; the toast repeats
                // the hint instead of letting the app crash.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    showToast(context, context.getString(R.string.app_update_hint));
                }
            }
        });
    }

    /**
     * The session is no longer valid: after the message the account screen opens in logout mode
     * and the current screen closes.
     */
    public static void showLoginDialog(final Context context) {
        CustomDialog dialog = message(context, context.getString(R.string.aLongDistanceLogin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account screen is named by a class string and gets isRegister false and
                // logout true as extras.
                Intent intent = new Intent().setClassName(context, "com.dramevo.multiplayer.activity.AccountActivity")
                        .putExtra("isRegister", false)
                        .putExtra("logout", true);
                // From an Activity, the account screen is started for a result with
                // GOTO_ACCOUNT_CODE and the current screen finishes. From any other context it is
                // started in a new task, as a non-Activity context requires.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, IntConstant.GOTO_ACCOUNT_CODE);
                    ((Activity) context).finish();
                } else {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        // Set on the returned dialog after show, so neither Back nor a tap beside the dialog
        // closes it; only the button leads on to the account screen.
        dialog.getDialog().setCancelable(false);
    }

    /** Result of a payment made outside the app, reported when the home screen comes back. */
    public static void showPayResult(Activity activity, String state, String productId) {
        // equalsIgnoreCase on the literal also copes with a null state: "SUCCESS" counts as
        // success, while null or "pending" shows the failure text.
        boolean success = "success".equalsIgnoreCase(state);
        message(activity, activity.getString(success ? R.string.pay_order_success : R.string.pay_order_failure), null);
    }

    /**
     * Shows the notice text. Once read, the notice is kept as looked at and the notice bar is
     * hidden.
     */
    public static void showNoticeDialog(Context context, final Notice notice, final View noticeBar) {
        // A null notice shows nothing at all.
        if (notice == null) {
            return;
        }
        message(context, notice.getNotice(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice is marked as looked at and saved through PreferenceHelper before the
                // bar is hidden, so the read state lasts beyond this screen; noticeBar must not be
                // null.
                notice.setLook(true);
                PreferenceHelper.getInstance().setNotice(notice);
                noticeBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * First-start guide laid over the home screen, just below its tool bar; a tap closes it.
     */
    public static void showWelcome(Context context, int toolbarHeight) {
        // This form closes on an outside tap, but the full-size window leaves no outside area, so
        // the click listener on the content is what closes it.
        final CustomDialog dialog = new CustomDialog(context, R.layout.dialog_welcome);
        Window window = dialog.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // With full width and height and top gravity, the window covers the screen from the
            // top edge. The top padding then starts the guide's content toolbarHeight pixels down,
            // so its children sit below the tool bar.
            params.gravity = Gravity.TOP;
            window.setAttributes(params);
        }
        dialog.getView().setPadding(0, toolbarHeight, 0, 0);
        dialog.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
