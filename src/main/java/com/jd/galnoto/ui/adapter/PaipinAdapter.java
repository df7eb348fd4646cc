/*
 * Binds auction-lot rows, either as auction rows with a status sign and a start button or as
 * selection rows with check icons, depending on flags fixed at construction. Every bind records
 * its holder in currentHolder. A tap on a row's start button records that row in tappedHolder,
 * disables the button when the network is connected, and calls the registered listener. The
 * listener's owner later calls enableStartButton to re-enable the button on the tapped row, or on
 * the last bound row if none was tapped.
 */
package com.jd.galnoto.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PaipinBean;

import app.image.blur.ImageLoadHelper;
import com.jd.jdvideoplayer.network.NetworkUtils;

import java.util.List;

public class PaipinAdapter extends BaseQuickAdapter<PaipinBean, BaseViewHolder> {
    /**
     * Read on every bind, so a later change affects only rows bound after it; nothing here asks
     * for a rebind.
     */
    public boolean auctionMode = false;
    public boolean limitedMode = false;
    public OnStartClickListener clickListener;

    /**
     * Overwritten on each convert call, so it holds the most recently bound row, which need not be
     * the visible or tapped one.
     */
    public BaseViewHolder currentHolder;

    /**
     * Holds the holder whose start button was tapped most recently.
     */
    private BaseViewHolder tappedHolder;

    /**
     * Both flags decide how every row is drawn: auctionMode picks status and start-button rows
     * over check-icon rows, and limitedMode greys the start button.
     */
    public PaipinAdapter(List<PaipinBean> data, boolean auctionMode, boolean limitedMode) {
        super(R.layout.item_paimai_product, data);
        this.auctionMode = auctionMode;
        this.limitedMode = limitedMode;
    }



    @Override
    public void convert(final BaseViewHolder holder, PaipinBean item) {

        // Recorded before any binding so enableStartButton has a fallback row once at least one
        // row is bound.
        currentHolder = holder;
        holder.getView(R.id.start_paimai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before the listener runs so enableStartButton re-enables this row's button
                // and not another.
                tappedHolder = holder;
                // Offline taps leave the button enabled, so it can be tapped again; the listener
                // is called in both cases.
                if (NetworkUtils.isConnected()) {
                    holder.getView(R.id.start_paimai).setEnabled(false);
                }
                clickListener.onStartClick();
            }
        });
        // The start button ends up shown only for status 0 or 1 in the branches below. For
        // example, status 1 without limitedMode is made visible above and then hidden below.
        // Status 0 with limitedMode stays visible but is greyed and disabled.
        if (auctionMode) {
            holder.getView(R.id.select_iv).setVisibility(View.GONE);
            holder.getView(R.id.selected_iv).setVisibility(View.GONE);
            // Statuses 2 and 3 share the hidden start button and differ only in the sign drawable.
            if (item.getAuctionStatus() == 2 || item.getAuctionStatus() == 3) {
                holder.getView(R.id.start_paimai).setVisibility(View.GONE);

                if (item.getAuctionStatus() == 2) {
                    ((ImageView) holder.getView(R.id.paimai_sign)).setImageResource(R.drawable.finish_paimai);
                }
                if (item.getAuctionStatus() == 3) {
                    ((ImageView) holder.getView(R.id.paimai_sign)).setImageResource(R.drawable.overpaimai);
                }
            }
            if (item.getAuctionStatus() == 0) {
                holder.getView(R.id.start_paimai).setVisibility(View.VISIBLE);
                // Re-enabled here because a tap or limited-mode bind may have disabled this reused
                // view earlier.
                holder.getView(R.id.start_paimai).setEnabled(true);
                ((ImageView) holder.getView(R.id.paimai_sign)).setImageResource(R.drawable.nopaimai);
            }
            if (item.getAuctionStatus() == 1) {
                holder.getView(R.id.start_paimai).setVisibility(View.VISIBLE);
                ((ImageView) holder.getView(R.id.paimai_sign)).setImageResource(R.drawable.paimaiing);
            }

            // Runs after the per-status setup above, so its hide or disable overrides the
            // visibility set there.
            if (limitedMode) {
                if (item.getAuctionStatus() == 0) {
                    holder.getView(R.id.start_paimai).setBackgroundResource(R.drawable.grey_start_paimai);
                    ((TextView) holder.getView(R.id.start_paimai)).setTextColor(0xffb6b6b6);
                    holder.getView(R.id.start_paimai).setEnabled(false);

                } else {
                    holder.getView(R.id.start_paimai).setVisibility(View.GONE);
                }
            } else {
                // Without limitedMode, only status 0 keeps a tappable start button.
                if (item.getAuctionStatus() == 2 || item.getAuctionStatus() == 3 || item.getAuctionStatus() == 1) {
                    holder.getView(R.id.start_paimai).setVisibility(View.GONE);
                }
            }
        } else {
            // Selection rows hide every auction control; the sort text below is still set but
            // stays hidden.
            holder.getView(R.id.start_paimai).setVisibility(View.GONE);
            holder.getView(R.id.paimai_sign).setVisibility(View.GONE);
            holder.getView(R.id.sort).setVisibility(View.GONE);
        }
        // Zero or negative sort values clear the sort text.
        if (item.getSort() > 0) {
            // A sort of 3 is shown as "3".
            holder.setText(R.id.sort, item.getSort() + "");
        } else {
            holder.setText(R.id.sort, "");
        }
        if (!TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.product_title_tv, item.getName());
        }

        if (!TextUtils.isEmpty(String.valueOf(item.getDelayedTime()))) {
            holder.setText(R.id.delay_time_paimai, "延时拍:" + item.getDelayedTime() + "秒");
        }
        if (!TextUtils.isEmpty(String.valueOf(item.getId()))) {
            holder.setText(R.id.product_id, "拍品ID:" + item.getPaimaiId());
        }

        if (!TextUtils.isEmpty(String.valueOf(item.getIncrRangeStart()))) {
            holder.setText(R.id.prove_price, "加价幅度:¥" + item.getIncrRangeStart());
        } else {
            holder.setText(R.id.prove_price, "加价幅度:¥" + item.getIncrRangeStart());
        }
        if (!TextUtils.isEmpty(String.valueOf(item.getInitialPrice()))) {
            // The text length picks the font size: 1234567 has seven characters and gets 14sp,
            // while 123456 gets 18sp.
            if (String.valueOf(item.getInitialPrice()).length() >= 7) {
                ((TextView) holder.getView(R.id.product_price_integer_tv)).setTextSize(14f);
                holder.setText(R.id.product_price_integer_tv, String.valueOf(item.getInitialPrice()));
            } else {
                ((TextView) holder.getView(R.id.product_price_integer_tv)).setTextSize(18f);
                holder.setText(R.id.product_price_integer_tv, String.valueOf(item.getInitialPrice()));
            }
        }
        if (!TextUtils.isEmpty(item.getMainImg())) {
            String url = item.getMainImg();
            ImageView image = holder.getView(R.id.paipinImg);
            ImageLoadHelper.loadRoundedDefault(mContext, url, image);
        } else {
            ((ImageView) holder.getView(R.id.paipinImg)).setImageDrawable(null);
        }
        // Only selection rows show the check icons, and exactly one of the pair is visible.
        if (!auctionMode) {
            if (item.isIschecked()) {
                holder.getView(R.id.selected_iv).setVisibility(View.VISIBLE);
                holder.getView(R.id.select_iv).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.select_iv).setVisibility(View.VISIBLE);
                holder.getView(R.id.selected_iv).setVisibility(View.GONE);;
            }
        }
    }


    /**
     * Acts on the holder tapped last, or on currentHolder, the last row bound, if none was tapped;
     * so at least one row must have been bound before this is called.
     */
    public void enableStartButton() {
        (tappedHolder != null ? tappedHolder : currentHolder).getView(R.id.start_paimai).setEnabled(true);
    }

    /**
     * Must be set before the first start-button tap, because onClick calls the listener directly.
     */
    public void setClickListener(OnStartClickListener clickListener) {
        this.clickListener = clickListener;

    }
    /**
     * The callback carries no row; the receiver uses enableStartButton to act on the tapped row.
     */
    public interface OnStartClickListener {
        void onStartClick();
    }

}
