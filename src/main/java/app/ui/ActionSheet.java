/*
 * Builds a list dialog that sits at the bottom of the screen. Rows are added with addItem and
 * turned into views each time show runs. build inflates the layout and creates the Dialog, so it
 * must run before setTitle, setCancelable, setCanceledOnTouchOutside or show, which all use the
 * views and dialog it creates. show empties the row container and calls populateItems, which makes
 * one clickable TextView per stored SheetItem; each row's background depends on its position and
 * on whether a title was set. Tapping a row passes its 1-based position to that row's listener and
 * then dismisses the dialog, while the cancel view only dismisses.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.livecommon.barlibrary.R;
import com.weltetia.sdk.baseinfo.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet {
    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView cancelView;
    private LinearLayout contentLayout;
    /**
     * Wraps contentLayout; its height is changed only when there are 7 or more rows.
     */
    private ScrollView scrollView;
    /**
     * Stays null until the first addItem call; populateItems treats null and empty the same and
     * adds no rows.
     */
    private List<SheetItem> items;
    /**
     * Set by setTitle and never cleared. It only changes which row backgrounds are picked, and
     * since rows are built in show, it takes effect if set any time before show.
     */
    private boolean hasTitle = false;
    /**
     * Read once in the constructor; it supplies both the full-width minimum in build and the
     * half-height cap on the list.
     */
    private Display display;

    public ActionSheet(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Called only from show, right after the container is emptied, so calling show again does not
     * duplicate rows.
     */
    private void populateItems() {
        if (items != null && items.size() > 0) {
            int size = items.size();
            // With 7 or more items, limit the list height to half of the screen.
            if (size >= 7) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                        .getLayoutParams();
                // Example: on a display 1920 pixels tall the list becomes 960 pixels high and
                // scrolls. With 6 items no cap is applied and the layout's own height is used.
                params.height = display.getHeight() / 2;
                scrollView.setLayoutParams(params);
            }

            // The loop runs from 1 to size so that i is the position reported to the listener; the
            // item is read at i - 1.
            for (int i = 1; i <= size; i++) {
                // Copied into a final local so each click listener keeps the position of its own
                // row.
                final int index = i;
                SheetItem item = items.get(i - 1);
                String strItem = item.title;
                SheetItemColor color = item.color;
                final ActionSheetListener listener = item.listener;

                TextView textView = new TextView(context);
                textView.setText(strItem);
                textView.setTextSize(15);
                textView.setGravity(Gravity.CENTER);
                // Background rules: with a title, the rows get no rounded top, so 3 items get
                // middle, middle, bottom. Without a title they get top, middle, bottom. A single
                // row gets bottom under a title and single on its own.
                if (size == 1) {
                    if (hasTitle) {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                    }

                } else {
                    if (hasTitle) {
                        if (i >= 1 && i < size) {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    } else {
                        if (i == 1) {
                            textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                        } else if (i < size) {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    }

                }

                // A null color falls back to GREY. parseColor throws IllegalArgumentException if a
                // constant's value has been set to a string it cannot parse.
                if(color == null){
                    textView.setTextColor(Color.parseColor(SheetItemColor.GREY.getValue()));
                }else{
                    textView.setTextColor(Color.parseColor(color
                            .getValue()));
                }
                final float scale = BaseInfo.getDensity();
                // Used as the row height: 41 dp converted to pixels with rounding. For example,
                // density 2.0 gives (int)(82 + 0.5) = 82.
                int topBottomPadding = (int) (41*scale+0.5f);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, topBottomPadding);
                textView.setLayoutParams(layoutParams);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls whatever listener addItem received for this row, then closes the
                        // dialog.
                        listener.onClick2(index);
                        dialog.dismiss();
                    }
                });

                contentLayout.addView(textView);
            }
        }
    }

    /**
     * Appends items in call order, which is also display order. It returns this for chaining and
     * may be called before or after build, since rows are only created in show.
     */
    public ActionSheet addItem(String strItem, SheetItemColor color,
                               ActionSheetListener listener) {
        if (items == null) {
            items = new ArrayList<SheetItem>();
        }
        items.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public ActionSheet build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.actionsheet_take_picture, null);

        // Stretches the root to at least the display width so the sheet spans the screen.
        view.setMinimumWidth(display.getWidth());

        scrollView = (ScrollView) view.findViewById(R.id.content_sv);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_ll);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        cancelView = (TextView) view.findViewById(R.id.cancel_tv);

        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchors the window bottom-left with zero offsets so the sheet sits flush against the
        // bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Requires build to have run first; otherwise contentLayout and dialog are still null.
     */
    public void show(){
        contentLayout.removeAllViews();
        populateItems();
        dialog.show();
    }
    /**
     * Requires build first, because titleView is looked up there. The title view becomes visible
     * only through this call.
     */
    public ActionSheet setTitle(String title){
        hasTitle = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public ActionSheet setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    private class SheetItem {
        String title;
        SheetItemColor color;
        ActionSheetListener listener;

        public SheetItem(String title, SheetItemColor color,
                         ActionSheetListener listener) {
            this.title = title;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Each enum constant is a single shared instance, so setValue changes that color for every
     * sheet using the constant from then on.
     */
    public enum SheetItemColor{
        GREY("#333333"),
        RED("#FD4A2E");
        String colorValue;

        SheetItemColor(String color){
            this.colorValue = color;
        }
         public String getValue(){
            return colorValue;
         }
        public void setValue(String colorValue){
            this.colorValue =colorValue;
        }
    }

    public interface ActionSheetListener {
        /**
         * Receives the 1-based row position, for example 1 for the first item added.
         */
        void onClick2(int postion);
    }
}
