/*
 * Forwards each text change of an EditText to a TextChangeListener, passing the new content and
 * its length. It also keeps the text as it was before each change in lastText.
 */
package app.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.tools.android.util.LogUtils2;

public class InputTextWatcher implements TextWatcher {

    public int maxLength = 0;
    public EditText editText = null;
    public String lastText = "";
    public int counter = 0;
    public TextChangeListener listener;
    public InputTextWatcher(int maxLength,EditText editText,TextChangeListener listener){
        this.maxLength=maxLength;
        this.editText=editText;
        this.listener=listener;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        LogUtils2.info("onTextChanged",s.toString());
        // Empty text is stored as an empty string, so lastText is never null after a change.
        if(s==null||TextUtils.isEmpty(s))
        {
            lastText="";
        }else{
            lastText=s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener is optional; without one, changes are only logged and tracked in lastText.
        if(this.listener!=null)
            this.listener.onInput(s.toString(),s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface  TextChangeListener {
        void onInput(String content,int length);
    }
}
