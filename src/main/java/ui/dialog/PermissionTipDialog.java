/*
 * Builds a permission tip dialog from a layout with a message, a confirm button and a cancel
 * button, configured through the Builder before create is called. The confirm button runs the
 * optional listener and then dismisses. When the builder is not cancelable, the cancel button is
 * hidden, the confirm button turns red, and the dialog is marked non-cancelable.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jd.liveapp.R;

public class PermissionTipDialog extends Dialog {

  public PermissionTipDialog(Context context, int theme) {
    super(context, theme);
  }

  @Override
  public void dismiss(){
    // Any exception from the framework dismiss is caught and dropped, so the button handlers can
    // dismiss without guarding.
    try {
      super.dismiss();
    }catch (Exception ex){

    }
  }

  public static class Builder {

    public Context context;
    public String message;
    public boolean cancelable = true;
    public OnConfirmListener confirmListener;
    public int theme = R.style.ActionSheetDialogStyle;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    /**
     * The resource is turned into text at once, using the builder's context.
     */
    public Builder setMessage(int message) {
      this.message = context.getText(message).toString();
      return this;
    }

    /**
     * Returns nothing, unlike the other setters, so it cannot be chained.
     */
    public void setConfirmListener(final OnConfirmListener confirmListener) {
      this.confirmListener = confirmListener;
    }

    public Builder setTheme(int style) {
      this.theme = style;
      return this;
    }

    /**
     * Each call builds a new dialog from the builder's current fields. The confirm listener field
     * is read when the button is clicked, not at creation.
     */
    public PermissionTipDialog create() {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final PermissionTipDialog dialog = new PermissionTipDialog(context, theme);
      View layout = inflater.inflate(R.layout.dialog_permission_tip, null);
      dialog.addContentView(layout, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      TextView bodyText = layout.findViewById(R.id.message);
      Button positiveButton = layout.findViewById(R.id.positiveButton);
      Button negativeButton = layout.findViewById(R.id.negativeButton);

      // With no message, the layout's own text stays.
      if (message != null) {
        bodyText.setText(message);
      }

      positiveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (confirmListener != null) {
            confirmListener.onConfirm();
          }
          dialog.dismiss();
        }
      });

      negativeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });

      if(!cancelable){
        negativeButton.setVisibility(View.GONE);
        positiveButton.setTextColor(Color.parseColor("#FB2020"));
        positiveButton.setBackgroundResource(R.drawable.corner_frame_red);
      }else{
        negativeButton.setVisibility(View.VISIBLE);
      }

      dialog.setCancelable(cancelable);
      dialog.setContentView(layout);

      return dialog;
    }

  }

  public interface OnConfirmListener {

    void onConfirm();
  }

}
