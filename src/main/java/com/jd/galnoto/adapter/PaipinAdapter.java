/*
 * Binds PaipinBean auction items. Two flags fixed at construction choose the display. In auction
 * mode each row shows a status sign, and a start button whose state depends on the auction status
 * and on previewMode. Otherwise each row shows selection marks taken from isIschecked. A tap on
 * the start button records its holder, disables the button when the network is connected, and
 * notifies the listener. The caller later calls enableStartButton to re-enable that recorded
 * button. lastHolder is overwritten on every bind and serves as the fallback target.
 */
package com.jd.galnoto.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.util.image.ImageLoader;
import com.jd.galnoto.util.NetworkUtil;

import java.util.List;

public class PaipinAdapter extends BaseQuickAdapter {

    /**
     * Set through setListener; it is called without a null check, so it must be set before any
     * start tap.
     */
    private AuctionStartListener listener;

    /**
     * Holds whichever holder the RecyclerView bound most recently, not a particular item.
     */
    private BaseViewHolder lastHolder;

    /**
     * Holds the holder whose start button was tapped most recently.
     */
    private BaseViewHolder tappedHolder;

    public void setListener(AuctionStartListener listener) {
        this.listener = listener;
    }

    private boolean auctionMode = false;
    private boolean previewMode = false;

    public PaipinAdapter(List<PaipinBean> bean, boolean auctionMode, boolean previewMode) {
        super(R.layout.item_paimai_product, bean);
        this.auctionMode = auctionMode;
        this.previewMode = previewMode;

    }

    protected void bindProduct(final BaseViewHolder baseViewHolder, PaipinBean bean) {
        lastHolder = baseViewHolder;
        baseViewHolder.getView(R.id.start_paimai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tappedHolder = baseViewHolder;
                // Offline taps leave the button enabled, but the listener is still notified.
                if (NetworkUtil.isConnected(mContext)) {
                    baseViewHolder.getView(R.id.start_paimai).setEnabled(false);
                }
                listener.onStartAuction();
            }
        });

        if (auctionMode) {
            baseViewHolder.getView(R.id.select_iv).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.selected_iv).setVisibility(View.GONE);

            // Statuses 2 and 3 hide the start button, and each shows its own sign drawable.
            if (bean.getAuctionStatus() == 2 || bean.getAuctionStatus() == 3) {
                baseViewHolder.getView(R.id.start_paimai).setVisibility(View.GONE);
                if (bean.getAuctionStatus() == 2) {
                    ((ImageView) baseViewHolder.getView(R.id.paimai_sign)).setImageResource(R.drawable.finish_paimai);
                }
                if (bean.getAuctionStatus() == 3) {
                    ((ImageView) baseViewHolder.getView(R.id.paimai_sign)).setImageResource(R.drawable.overpaimai);
                }
            }

            // Status 0 shows an enabled start button, which also undoes a disable left on a
            // recycled holder.
            if (bean.getAuctionStatus() == 0) {
                baseViewHolder.getView(R.id.start_paimai).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.start_paimai).setEnabled(true);
                ((ImageView) baseViewHolder.getView(R.id.paimai_sign)).setImageResource(R.drawable.nopaimai);
            }
            // Status 1 shows the button here, but both branches below hide it again.
            if (bean.getAuctionStatus() == 1) {
                baseViewHolder.getView(R.id.start_paimai).setVisibility(View.VISIBLE);
                ((ImageView) baseViewHolder.getView(R.id.paimai_sign)).setImageResource(R.drawable.paimaiing);
            }
            // After this block the start button stays visible only for status 0. It is enabled in
            // normal mode, and greyed and disabled in preview mode.
            if (previewMode) {
                if (bean.getAuctionStatus() == 0) {
                    baseViewHolder.getView(R.id.start_paimai).setBackgroundResource(R.drawable.grey_start_paimai);
                    ((TextView) baseViewHolder.getView(R.id.start_paimai)).setTextColor(0xFFB6B6B6);
                    baseViewHolder.getView(R.id.start_paimai).setEnabled(false);
                } else {
                    baseViewHolder.getView(R.id.start_paimai).setVisibility(View.GONE);
                }
            } else {
                if (bean.getAuctionStatus() == 2 || bean.getAuctionStatus() == 3 || bean.getAuctionStatus() == 1) {
                    baseViewHolder.getView(R.id.start_paimai).setVisibility(View.GONE);
                }
            }

        } else {
            // Outside auction mode the sort view is hidden, yet its text is still set below.
            baseViewHolder.getView(R.id.start_paimai).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.paimai_sign).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.sort).setVisibility(View.GONE);
        }

        // Sort text is set only when the value is positive. Otherwise it is cleared.
        if (bean.getSort() > 0) {
            baseViewHolder.setText(R.id.sort, "" + bean.getSort());
        } else {
            baseViewHolder.setText(R.id.sort, "");
        }

        if (!TextUtils.isEmpty(bean.getName())) {
            baseViewHolder.setText(R.id.product_title_tv, bean.getName());
        }

        if (!TextUtils.isEmpty(String.valueOf(bean.getDelayedTime()))) {
            baseViewHolder.setText(R.id.delay_time_paimai, "延时拍:" + bean.getDelayedTime() + "秒");
        }

        if (!TextUtils.isEmpty(String.valueOf(bean.getId()))) {
            baseViewHolder.setText(R.id.product_id, "拍品ID:" + bean.getPaimaiId());
        }

        TextUtils.isEmpty(String.valueOf(bean.getIncrRangeStart()));

        // The increment is shown with a yuan sign prefix, whatever its value.
        baseViewHolder.setText(R.id.prove_price, "加价幅度:¥" + bean.getIncrRangeStart());

        if (!TextUtils.isEmpty(String.valueOf(bean.getInitialPrice()))) {
            // The text size depends on the value's string length, including any decimal point. A
            // value of 1234567 has seven characters and gets 14; a value of 99999 gets 18.
            if ((String.valueOf(bean.getInitialPrice()).length()) >= 7) {
                ((TextView) baseViewHolder.getView(R.id.product_price_integer_tv)).setTextSize(14);
                baseViewHolder.setText(R.id.product_price_integer_tv, String.valueOf(bean.getInitialPrice()));
            } else {
                ((TextView) baseViewHolder.getView(R.id.product_price_integer_tv)).setTextSize(18);
                baseViewHolder.setText(R.id.product_price_integer_tv, String.valueOf(bean.getInitialPrice()));
            }
        }

        // With no image URL, the picture is cleared.
        if (!TextUtils.isEmpty(bean.getMainImg())) {
            ImageView iv = baseViewHolder.getView(R.id.paipinImg);
            ImageLoader.loadImage(mContext, bean.getMainImg(), iv);
        } else {
            ((ImageView) baseViewHolder.getView(R.id.paipinImg)).setImageDrawable(null);
        }

        // In auction mode both marks were already hidden above, so only this mode shows them.
        if (!auctionMode) {
            if (bean.isIschecked()) {
                baseViewHolder.getView(R.id.selected_iv).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.select_iv).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.select_iv).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.selected_iv).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindProduct(baseViewHolder, (PaipinBean) o);
    }

    /**
     * Requires at least one row to have been bound, since lastHolder starts as null. Re-enables
     * the button on the holder tapped last, or on the holder bound last if none was tapped.
     */
    public void enableStartButton() {
        // tappedHolder is never reset, so after the first tap every call targets that holder, even
        // if it has since been rebound to another item.
        BaseViewHolder holder = tappedHolder != null ? tappedHolder : lastHolder;
        holder.getView(R.id.start_paimai).setEnabled(true);
    }

    public interface AuctionStartListener {
        /**
         * The callback has no arguments; the adapter tracks which row was tapped itself, through
         * tappedHolder.
         */
        public void onStartAuction();
    }

}
