/*
 * Shows a popup as wide as the screen, with a caller-given height, that lays out two or three
 * items through a PopupAdapter in a CircleButtonLayout. Tapping the background view dismisses it.
 * setData ignores item lists outside the allowed size, so the previous items stay shown.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jd.lib.un.basewidget.R;
import com.weltetia.common.widget.popupwindow.view.CircleButtonLayout;

import java.util.List;

import app.UiUtils;
import app.popup.adapter.PopupAdapter;
import app.popup.model.ItemData;

public class LongPressPopup extends PopupWindow {
    /**
     * Inclusive bounds checked by setData; they are static and not final, so changing them affects
     * every popup.
     */
    public static int MIN_ITEMS = 2;
    public static int MAX_ITEMS = 3;

    public CircleButtonLayout contentLayout;
    public View backgroundView;

    public PopupAdapter adapter;

    public LongPressPopup(Context context, int height, PopupAdapter.AdapterListener listener) {
        super(UiUtils.getScreenWidth(context), height);
        setupView(context, listener);
    }

    private void setupView(Context context, PopupAdapter.AdapterListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lib_long_press_popup_window, null);
        backgroundView = contentView.findViewById(R.id.view_background);
        contentLayout = contentView.findViewById(R.id.ll_content);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background drawable, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // The adapter holds the caller's listener; setData later fills it with items and then
        // tells the layout to refresh.
        adapter=new PopupAdapter(context,listener);
        contentLayout.setAdapter(adapter);
    }

    /**
     * A null or empty list, or one outside MIN_ITEMS..MAX_ITEMS, is ignored. For example, four
     * items exceed 3 and return early.
     */
    public void setData(List<ItemData> list) {
        if (list != null
                && !list.isEmpty()) {
            if (list.size() > MAX_ITEMS
                    || list.size() < MIN_ITEMS) {
                return;
            }
            adapter.setItems(list);
            contentLayout.refresh(adapter);
        }
    }
}
