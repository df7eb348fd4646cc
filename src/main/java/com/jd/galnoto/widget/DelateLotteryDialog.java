/*
 * Shows a two-button confirmation dialog from the delate_dialog layout. The cancel button only
 * closes it, while the delate button first calls the supplied DelateCallback and then closes it.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jd.galnoto.R;

public class DelateLotteryDialog extends Dialog {
    private Button cancelBtn;
    private Button delateBtn;
    
    private DelateCallback delateCallback;
    private Context mContext;
    /**
     * The callback must be non-null, because the delate click handler calls it without a check.
     */
    public DelateLotteryDialog(Context context, DelateCallback delateCallback) {
        super(context, R.style.DialogStyle);
        mContext = context;
        this.delateCallback = delateCallback;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, since findViewById only finds views in the
        // content view already set.
        setContentView(R.layout.delate_dialog);
        initView();
    }
    private void initView() {
        cancelBtn = (Button)findViewById(R.id.cancel);
        delateBtn = (Button)findViewById(R.id.delate);
        
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
          });
        
        delateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delateCallback.onDelate();
                dismiss();
            }
          });
        
    }
    
    public interface DelateCallback{
        public void onDelate();
    }
       
}
