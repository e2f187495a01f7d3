package com.bytedance.sdk.open.aweme.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the open SDK's message dialog: a message with a confirm button, and a cancel
 * button unless only confirm is asked for. Each button calls its listener, then dismisses.
 */
public class OpenCustomDialog extends Dialog {
    private OpenCustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean onlyConfirm;
        private String positiveText = "OK";
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnlyConfirm(boolean onlyConfirm) {
            this.onlyConfirm = onlyConfirm;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public OpenCustomDialog create() {
            OpenCustomDialog dialog = new OpenCustomDialog(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            content.addView(messageView);
            if (!onlyConfirm) {
                Button cancel = new Button(context);
                cancel.setText(android.R.string.cancel);
                cancel.setOnClickListener(v -> dialog.cancel());
                content.addView(cancel);
            }
            Button positive = new Button(context);
            positive.setText(positiveText);
            positive.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            });
            content.addView(positive);
            dialog.setContentView(content);
            return dialog;
        }
    }
}
