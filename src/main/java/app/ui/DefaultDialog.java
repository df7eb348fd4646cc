/*
 * Builds a Dialog from a fixed layout with an optional title, message, custom content and up to
 * two buttons. The Builder setters only record values. create inflates the layout, hides the parts
 * whose text was not given, attaches click handling, and returns a new dialog on every call. The
 * positive button only calls the caller's listener and never dismisses by itself, while the
 * negative button falls back to dismissing when no listener was given.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.livecommon.barlibrary.R;

public class DefaultDialog extends Dialog {
    /**
     * theme is the style resource passed on to Dialog; the Builder defaults it to
     * ActionSheetDialogStyle.
     */
    public DefaultDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder{
        private Context context;
        private String positiveText;
        private String negativeText;
        private String title;
        private String message;
        /**
         * Defaults to true, so a back press closes the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private int theme = R.style.ActionSheetDialogStyle;
        /**
         * When set, it replaces everything the layout's content container holds.
         */
        private View contentView;
        /**
         * OnClickListener resolves to DialogInterface.OnClickListener through Dialog, so handlers
         * receive the dialog and a BUTTON_ constant.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        public Builder(Context context) {
            this.context =context;
        }

        public DefaultDialog create(){
            LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final DefaultDialog dialog = new DefaultDialog(context,theme);
            View layout =inflater.inflate(R.layout.dialog_default_layout,null);
            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title_tv = (TextView) layout.findViewById(R.id.title);
            TextView message_tv = (TextView) layout.findViewById(R.id.message);
            Button btn_positive = (Button) layout.findViewById(R.id.positiveButton);
            Button btn_negative = (Button) layout.findViewById(R.id.negativeButton);
            // A null message leaves the layout's own text in place; a given message is shown at 18
            // dip.
            if(message!=null){
                message_tv.setText(message);
                message_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            // A null or empty title hides the title view.
            if(title!=null&&!title.equals("")){
                title_tv.setText(title);
            }else{
                title_tv.setVisibility(View.GONE);
            }
            // With positiveText but no positiveListener, the button is shown but gets no click
            // handler, so tapping it does nothing.
            if(positiveText!=null){
                btn_positive.setText(positiveText);
                if(positiveListener!=null){
                    btn_positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener has to dismiss the dialog itself if it should close.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }else {
                // The divider is hidden whenever either button is missing, and if both texts are
                // null both buttons disappear.
                btn_positive.setVisibility(View.GONE);
                layout.findViewById(R.id.line_v).setVisibility(View.GONE);
            }

            if (negativeText != null) {
                Button  negativeButton = (Button) layout.findViewById(R.id.negativeButton);
                negativeButton.setText(negativeText);
                if(negativeListener!=null){
                    btn_negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }else{
                    // Without a listener, the negative button just closes the dialog.
                    btn_negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                btn_negative.setVisibility(View.GONE);
                layout.findViewById(R.id.line_v).setVisibility(View.GONE);
                // When only the positive button remains, its text is colored with the text_red
                // resource.
                btn_positive.setTextColor(context.getResources().getColor(R.color.text_red));
            }
            // Every existing child of the content container is removed before the custom view is
            // added at full width and height.
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            return dialog;

        }



        /**
         * Applies only to dialogs created after this call, since create reads the flag each time.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setMessage(int message) {
            // Any styling in the resource is dropped. The same holds for the other int setters.
            this.message = context.getText(message).toString();
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource id is resolved when this is called, using the builder's context. A null
         * listener makes the button dismiss the dialog.
         */
        public Builder setNegativeButton(int negativeText,
                                         OnClickListener negativeListener) {
            this.negativeText = context.getText(negativeText).toString();
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText,
                                         OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * A null listener leaves the positive button with no click handler.
         */
        public Builder setPositiveButton(int positiveText,
                                         OnClickListener positiveListener) {
            this.positiveText = context.getText(positiveText).toString();
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveButton(String positiveText,
                                         OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Must be called before create, which reads theme when it constructs the dialog.
         */
        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title).toString();
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
