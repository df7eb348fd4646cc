/*
 * A bare LinearLayout with no content, whose getData method does nothing.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.widget.LinearLayout;

public class PlaceholderView extends LinearLayout {
    public PlaceholderView(Context context) {
        super(context);
    }

    public void getData(){

    }

}
