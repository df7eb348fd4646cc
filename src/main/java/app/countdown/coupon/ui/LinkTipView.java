/*
 * Builds a link status bar with a rounded avatar, an elapsed-time chronometer and an end button
 * whose clicks go to the LinkTipListener given at construction. startTimer must be called to begin
 * counting.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import com.jd.galnoto.R;

import app.image.blur.ImageLoadHelper;

public class LinkTipView extends LinearLayout {

    /** From one hour on, writes a link chronometer's whole HH:MM:SS text in place of its "00:%s" format. */
    public static final Chronometer.OnChronometerTickListener HOUR_TEXT = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // Whole seconds since the base. For example, 3725 s gives 3725/3600 = 1, 62 % 60 = 2
            // and 3725 % 60 = 5, so the text reads 01:02:05. Below 3600 s the chronometer's own
            // text is left alone.
            long secs = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
            if (secs >= 3600) {
                chronometer.setText(String.format(Locale.US, "%02d:%02d:%02d",
                        secs / 3600, (secs / 60) % 60, secs % 60));
            }
        }
    };

    public Context mCtx;
    public LinearLayout linkLayout;
    public Chronometer timer;
    public ImageView authorImage;
    public TextView endButton;
    public LinkTipListener listener;
    public interface LinkTipListener{
        void onEndClick();
    }
    public String avatarUrl;

    public LinkTipView(Context context,String url, LinkTipListener listener) {
        super(context);
        this.mCtx = context;
        this.avatarUrl=url;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mCtx).inflate(R.layout.link_tip_view, this);

        linkLayout = (LinearLayout) findViewById(R.id.link_ll);
        timer = (Chronometer) findViewById(R.id.linking_time);
        authorImage = findViewById(R.id.lianmai_img_author);
        endButton = findViewById(R.id.end_link_btn);

        ImageLoadHelper.loadRounded(mCtx, avatarUrl, authorImage,R.drawable.placeholderid,20);
        endButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null, since it is called without a check.
                listener.onEndClick();
            }
        });
    }

    public void startTimer() {
        // Calling again restarts counting from zero, since the base moves to now.
        timer.setBase(SystemClock.elapsedRealtime());
        // Right after setBase the difference is about 0 ms, so hour is 0 and the format becomes
        // "00:%s". From one hour on, the tick listener writes the full HH:MM:SS text instead.
        int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
        timer.setFormat("0" + String.valueOf(hour) + ":%s");
        // One shared static listener serves every instance. This works because it keeps no state
        // and reads only the chronometer it is handed.
        timer.setOnChronometerTickListener(HOUR_TEXT);
        timer.start();
    }

}
