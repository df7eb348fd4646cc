/*
 * Shows a live room's product list as a portrait or landscape panel, with a countdown to the next
 * explanation and, in portrait, an edit mode for multi-select deletion and drag reordering. The
 * SKUs passed in are filtered into products, which is the list shown by the adapter. Results leave
 * the view as Handler messages, tagged by what codes, to the handler given in the constructor, and
 * as clicks routed to the supplied click listener. The constructor must run bindViews,
 * refreshViews and bindListeners in that order, because each step reads fields set by the one
 * before. selectedSkus and each SkuBean's selected flag are kept in step by item taps, the
 * select-all icons and the delete and finish paths.
 */
package app.live.core.module.goods.tip;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import app.galnoto.goods.tip.GoodsTipDialog;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.bean.LiveRoomInfoBean;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.http.model.BroadcastModel;
import com.jd.galnoto.http.presenter.JXBroadcastGoodsPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.ui.adapter.jingxi.AllProductsAdapterJX;
import com.blankj.utilcode.util.ToastUtils;

import app.live.config.LiveConstants;
import app.util.ScreenUtils;
import app.util.DateUtils2;
import app.live.common.util.ClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the context and handler to the countdown coupon AllProductsView and overrides its
 * setSkusAndCountdown, replaceSkus and notifyAdapterChanged.
 */
public class AllProductsView extends app.countdown.coupon.ui.AllProductsView {

    /**
     * what code of the tick message that countdownHandler posts to itself once a second.
     */
    public static final int DEFAULT_FLAG = 1;
    /**
     * Passed to the adapter. When filterEnabled is true and this is false, taps made outside edit
     * mode never reach onSkuClicked.
     */
    public boolean multiSelect;
    public boolean filterEnabled;


    /**
     * Used for inflating, the status bar height, the tip dialog and the vibrator service.
     */
    public final Context context2;
    public FrameLayout containerLayout2;
    public RecyclerView productList2;
    public ImageView statusBarStubIv, backIv;
    public TextView titleTv, editTv, explainTimeTv, notOnLineTv;
    public RelativeLayout cautionLayout2;
    public TextView cautionContentTv;
    public ImageView closeCautionIv;
    public LinearLayout bottomLayout2, bottomDeleteLayout;
    public Button addGoodsBtn, sureBtn, deleteGoodsBtn;
    public TextView goodsNumTv, deleteNumTv;
    /**
     * Unfiltered SKUs from the caller; must be non-null by the time refreshViews runs, since its
     * filter loop calls size() on it.
     */
    public List<SkuBean> allSkus = new ArrayList<SkuBean>();
    public View.OnClickListener clickListener;
    public boolean portrait;
    public ImageView selectAllIv, selectedAllIv;
    public TranslateAnimation slideInAnim, slideOutAnim;
    public AllProductsAdapterJX productAdapter;
    /**
     * Seconds left until the next explanation; updateExplainCountdown lowers it by one on each
     * tick.
     */
    public long explainCountdown2;
    /**
     * Receives every outgoing message of this view; the what codes used are 22, 27, 33, 36, 40 and
     * 42.
     */
    public final Handler handler;
    public View noDataView, maskView2;
    /**
     * Items marked in edit mode; kept equal to the products whose selected flag is set.
     */
    public List<SkuBean> selectedSkus = new ArrayList<SkuBean>();
    public LiveRoomInfoBean roomInfo;
    /**
     * SKUs whose status is neither 10 nor 9999, in display order; dragging reorders this list, and
     * updateSort receives ids in this order.
     */
    public List<SkuBean> products;
    /**
     * Scratch buffer for the comma-joined sort ids; reset to an empty string right after each send
     * so the next finish starts clean.
     */
    public String selectedIds = "";


    public AllProductsView(Context context, List<SkuBean> skus, boolean multiSelect, View.OnClickListener listener,
                           boolean portrait, long explainCountdown2, Handler handler, LiveRoomInfoBean roomInfo, boolean filterEnabled) {
        // Instance field initializers, including countdownHandler and touchHelper, run after this
        // super call returns and before the lines below, so refreshViews can already attach
        // touchHelper.
        super(context, handler);
        this.context2 = context;
        this.multiSelect = multiSelect;
        this.clickListener = listener;
        this.allSkus = skus;
        this.portrait = portrait;
        this.explainCountdown2 = explainCountdown2;
        this.handler = handler;
        this.roomInfo = roomInfo;
        this.filterEnabled = filterEnabled;

        if (portrait) {
            // Only the portrait layout is searched for the bottom bar, the edit-mode buttons and
            // the select-all icons, and only the landscape layout for the mask view.
            LayoutInflater.from(context).inflate(R.layout.all_products_view_jx, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.all_products_land_view_jx, this);
        }

        // Inflated with no parent so it can be added to and removed from containerLayout2 as the
        // list becomes empty or filled.
        noDataView = LayoutInflater.from(context2).inflate(R.layout.addgood_nodata_view, null);

        // refreshViews reads the views bound here and creates productAdapter, which bindListeners
        // then uses.
        this.bindViews();//设定布局，确定场景
        this.refreshViews();//刷新布局，数据刷新
        this.bindListeners();//显示布局，事件绑定

    }


    /**
     * Swaps the normal bottom bar and the delete bar. It is only reached from portrait listeners,
     * because bottomLayout2 is bound only in portrait. A visible normal bar means edit mode is
     * being entered.
     */
    private void toggleBottomBar() {
        if (bottomLayout2.getVisibility() == View.VISIBLE) {
            bottomLayout2.startAnimation(slideInAnim);
            // The one-time caution tip needs at least two products, a room status of 0 and the
            // TIP_JX_GOODS preference still true, which it is by default.
            if (products != null && products.size() >= 2 && roomInfo.getStatus() == 0 && MyBaseApplication.preferences.getBoolean("TIP_JX_GOODS", true)) {
                showCautionTip();
            }
            // slideInAnim is shared by both branches, so each call replaces its listener. The end
            // callback then hides whichever bar that animation was just started on. The listener
            // is set before the first frame runs on the next draw.
            slideInAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomLayout2.setVisibility(View.GONE);
                }
            });
            // slideOutAnim moves the delete bar from one own height below up to its place, so it
            // rises into view.
            bottomDeleteLayout.startAnimation(slideOutAnim);
            bottomDeleteLayout.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode: the normal bar rises back in while slideInAnim moves the delete
            // bar down, and the delete bar is hidden when that animation ends.
            bottomLayout2.startAnimation(slideOutAnim);
            bottomLayout2.setVisibility(View.VISIBLE);
            bottomDeleteLayout.startAnimation(slideInAnim);
            slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomDeleteLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Full rebind of every row; used after products has been refilled.
     */
    private void refreshAdapter() {
            productAdapter.notifyDataSetChanged();
    }

    /**
     * Anchors the tip dialog just below the top of the product list, measured on screen, then
     * clears the preference that toggleBottomBar checks.
     */
    private void showCautionTip() {

        int[] locations = new int[2];
        productList2.getLocationOnScreen(locations);

        // locations[1] is the list's top on screen; with the top at 200 px the tip's y is 200 plus
        // 23 dp in pixels.
        int y = locations[1] + GoodsTipDialog.dpToPx(23.0F);
        GoodsTipDialog goodsTipDialog = new GoodsTipDialog(context2, y);
        goodsTipDialog.show();
        // the tip is shown only once
        MyBaseApplication.preferences.put("TIP_JX_GOODS", false);
    }

    /**
     * Asks BroadcastModel for a check and reports either outcome as message 33. The Message is
     * obtained before the call and sent from whichever callback runs.
     */
    private void checkStoredHint() {
        final Message msg = handler.obtainMessage();
        BroadcastModel broadcastModel = new BroadcastModel(context2);
        broadcastModel.storeIdisNeed(new BroadcastModel.StoredIsNeedHint() {
            @Override
            public void checkSuccess() {
                // arg1 of 12 marks success; the failure path leaves arg1 at its default of 0, and
                // the error text is not forwarded.
                msg.what = 33;
                msg.arg1 = 12;
                handler.sendMessage(msg);
            }

            @Override
            public void checkFail(String errMsg) {
                msg.what = 33;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * With nothing selected, it only hides the edit label and sends nothing. Otherwise it sends
     * the selected ids as message 36 and resets the selection. The delete button still leaves
     * select mode and toggles the bars after either path.
     */
    private void deleteSelected() {
        if (selectedSkus.isEmpty()) {
            editTv.setVisibility(View.GONE);
        } else {
            editTv.setVisibility(View.VISIBLE);
            editTv.setText("编辑");
            backIv.setVisibility(View.VISIBLE);
            // App id 100017 with a room status other than 0 hides editing and adding. The same
            // rule is reapplied in refreshViews and setSkusAndCountdown so that re-showing the
            // label does not undo it.
            if (LoginHelper.getAppId() == 100017 && roomInfo.getStatus() != 0) {
                editTv.setVisibility(View.GONE);
                addGoodsBtn.setVisibility(View.GONE);
            }
            // Each id is followed by a comma; the trailing one is cut off below. Ids 5 and 8 give
            // "5,8," and then "5,8".
            StringBuffer builder = new StringBuffer();
            for (SkuBean data : selectedSkus) {
                builder.append(data.getProduct_id() + ",");
            }

            Message message = handler.obtainMessage();
            message.what = 36;
            JSONObject object = new JSONObject();

            try {
                // Safe to cut one character here because this branch runs only with at least one
                // selected SKU, so the buffer is never empty.
                object.put("skuId", builder.subSequence(0, builder.length() - 1));

                message.obj = object;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sent even if the put failed, in which case obj is still null.
            handler.sendMessage(message);

            // Clears both the list and every product's flag, so no row stays marked after the
            // delete request.
            selectedSkus.clear();
            deleteNumTv.setText("0");

            for (SkuBean data : products) {
                data.setSelected(false);
            }
        }
    }

    /**
     * Looks up every view the other methods use. In landscape, bottomLayout2, sureBtn,
     * deleteGoodsBtn, deleteNumTv and both select-all icons stay null, so code that touches them
     * must be guarded by portrait.
     */
    private void bindViews() {

        statusBarStubIv = (ImageView) this.findViewById(R.id.statusbar_stub_iv);
        productList2 = (RecyclerView) this.findViewById(R.id.product_lv);
        containerLayout2 = (FrameLayout) this.findViewById(R.id.container_fl);
        backIv = (ImageView) this.findViewById(R.id.header_back_iv);
        titleTv = (TextView) this.findViewById(R.id.header_center_tv);
        editTv = (TextView) this.findViewById(R.id.header_forward_tv);
        explainTimeTv = (TextView) this.findViewById(R.id.explain_time_tv);
        notOnLineTv = (TextView) this.findViewById(R.id.not_on_line_tv);
        cautionLayout2 = (RelativeLayout) this.findViewById(R.id.broadcast_sku_caution);
        cautionContentTv = (TextView) this.findViewById(R.id.caution_content);
        closeCautionIv = (ImageView) this.findViewById(R.id.close_caution);
        // Closing the caution hides only the banner and sets the shared LiveConstants.isRefreshing
        // flag to true.
        closeCautionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cautionLayout2.setVisibility(View.GONE);
                LiveConstants.isRefreshing = true;
            }
        });
        // The count, the add button and the delete bar are read in both orientations (refreshViews,
        // setSkusAndCountdown, the drag check), so they are looked up in both.
        addGoodsBtn = (Button) this.findViewById(R.id.btn_add_goods);
        goodsNumTv = (TextView) this.findViewById(R.id.goods_num_tv);
        bottomDeleteLayout = (LinearLayout) this.findViewById(R.id.layout_bottom_del);
        if (!portrait) {
            // The mask comes from the com.jd.liveapp R class, not from com.jd.galnoto.R like the
            // other ids.
            maskView2 = findViewById(com.jd.liveapp.R.id.mask_view);
        } else {
            bottomLayout2 = (LinearLayout) this.findViewById(R.id.layout_bottom);
            sureBtn = (Button) this.findViewById(R.id.btn_sure);
            deleteGoodsBtn = (Button) this.findViewById(R.id.btn_del_goods);
            deleteNumTv = (TextView) this.findViewById(R.id.goods_num_tv_del);
            selectAllIv = (ImageView) this.findViewById(R.id.select_all_iv);
            selectedAllIv = (ImageView) this.findViewById(R.id.selected_all_iv);
        }

    }

    /**
     * Resets visibility, fills the header, builds products from allSkus, creates the adapter and
     * both bar animations, and starts the countdown.
     */
    private void refreshViews() {
        backIv.setVisibility(View.VISIBLE);
        cautionLayout2.setVisibility(View.GONE);
        notOnLineTv.setVisibility(View.GONE);
        if (portrait) {
            bottomLayout2.setVisibility(View.VISIBLE);
        }

        // Gives the stub exactly the status bar's height, so the header is laid out below the
        // system bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(context2));
        statusBarStubIv.setLayoutParams(layoutParams);

        titleTv.setText("购物袋");

        // Here emptiness is judged on allSkus, before filtering; setSkusAndCountdown judges it on
        // the filtered products.
        if (this.allSkus != null && this.allSkus.size() == 0) {
            containerLayout2.addView(noDataView);
        } else {
            containerLayout2.removeView(noDataView);
        }

        this.updateExplainCountdown();

        products = new ArrayList<>();
        for (int i = 0; i < allSkus.size(); i++) {
            // Status 10 and 9999 items are left out. Three SKUs, one of them with status 10, give
            // a products list of two and a count label of "2".
            if (allSkus.get(i).getStatus() != 10 && allSkus.get(i).getStatus() != 9999) {
                products.add(allSkus.get(i));
            }
        }

        goodsNumTv.setText(products.size() + "");

        if (portrait) {
            backIv.setVisibility(View.VISIBLE);
            if (!products.isEmpty()) {
                editTv.setVisibility(View.VISIBLE);
                editTv.setText("编辑");
            }
        }

        // The role rule runs after the portrait block so it can override the edit label shown
        // there.
        if (LoginHelper.getAppId() == 100017 && roomInfo.getStatus() != 0) {
            editTv.setVisibility(View.GONE);
            addGoodsBtn.setVisibility(View.GONE);
        }

        productList2.setLayoutManager(new LinearLayoutManager(getContext()));
        productAdapter = new AllProductsAdapterJX(context2, products, multiSelect);
        productList2.setAdapter(productAdapter);

        // Drag reordering is attached only when the room status is 0; otherwise touchHelper is
        // never active on this list.
        if (roomInfo.getStatus() == 0) {
            touchHelper.attachToRecyclerView(productList2);
        }

        // slideInAnim translates from the view's own position to one own height below it;
        // slideOutAnim does the reverse. Both last 300 ms.
        slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        slideInAnim.setDuration(300);
        slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideOutAnim.setDuration(300);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built this view; each DEFAULT_FLAG message triggers the next tick.
     */
    public Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == DEFAULT_FLAG) {
                updateExplainCountdown();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the current value, schedules the next tick one second later and then decrements.
     * Starting at 3 it shows 3, 2 and 1, and on the fourth call, at 0, it hides the label and
     * drops any pending tick.
     */
    private void updateExplainCountdown() {
        if (explainCountdown2 > 0) {
            explainTimeTv.setVisibility(View.VISIBLE);
            explainTimeTv.setText("距下次讲解：" + DateUtils2.formatSecondsAsMinutes(explainCountdown2));
            countdownHandler.sendEmptyMessageDelayed(DEFAULT_FLAG, 1000);
            explainCountdown2--;
        } else {
            explainTimeTv.setVisibility(View.GONE);
            countdownHandler.removeMessages(DEFAULT_FLAG);
        }
    }

    /**
     * Set by onMove during a drag; read and reset when edit mode is finished.
     */
    public boolean isSortChanged = false;

    /**
     * Wires portrait edit-mode controls or the landscape mask, then the item taps shared by both
     * orientations.
     */
    private void bindListeners() {
        backIv.setOnClickListener(clickListener);

        if (portrait) {
            sureBtn.setOnClickListener(clickListener);
        }

        // Taps on this background view go to the same external listener as back and confirm.
        findViewById(R.id.gouwudai_background).setOnClickListener(this.clickListener);

        if(!portrait){
            // Every touch on the mask sends message 27. Returning false leaves the touch
            // unconsumed, so it continues to other handlers.
            maskView2.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    Message message = handler.obtainMessage();
                    message.what = 27;
                    handler.sendMessage(message);
                    return false;
                }
            });
        }else {
            addGoodsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = handler.obtainMessage();
                    // App ids 745, 714 and 100017 go through the stored-hint check and message 33,
                    // and id 330 sends message 40; any other id does nothing.
                    if (LoginHelper.getAppId() == 745 || LoginHelper.getAppId() == 714 || LoginHelper.getAppId() == 100017) {
                        checkStoredHint();
                    } else if (LoginHelper.getAppId() == 330) {
                        message.what = 40;
                        handler.sendMessage(message);
                    }

                }
            });
            editTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Throttles the toggle so that two quick taps cannot flip the mode twice in a
                    // row before the bar animations finish.
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.showShort("点击过快，请稍后点击");
                        return;
                    }
                    // The text "完成" means edit mode is active and is being finished here, so the
                    // selection is cleared before the label flips.
                    if ("完成".equals(editTv.getText())) {
                        backIv.setVisibility(View.VISIBLE);
                        selectedSkus.clear();
                        deleteNumTv.setText("0");

                        for (SkuBean data : products) {
                            data.setSelected(false);
                        }

                        // Products 4, 7 and 2 in dragged order give the ids "4,7,2". The room id
                        // must parse as a long or parseLong throws.
                        if (isSortChanged) {
                            for (SkuBean data : products) {
                                selectedIds += data.getProduct_id() + ",";
                            }
                            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                            // After saving the order, message 42 is sent and the flag is cleared,
                            // so a finish without a new drag sends no update.
                            new JXBroadcastGoodsPresenter(null).updateSort(Long.parseLong(roomInfo.getId()), selectedIds);
                            selectedIds = "";
                            Message message = handler.obtainMessage();
                            message.what = 42;
                            handler.sendMessage(message);
                            isSortChanged = false;
                        }

                    } else {
                        // Entering edit mode hides back, so the user leaves only through finish.
                        backIv.setVisibility(View.GONE);
                    }

                    // Flips the label between "编辑" and "完成"; the select mode below is derived from
                    // the new label.
                    editTv.setText("编辑".equals(editTv.getText()) ? "完成" : "编辑");

                    toggleBottomBar();

                    productAdapter.setSelectMode("完成".equals(editTv.getText()));
                }
            });

            // Sends the delete request first, then leaves select mode and slides the normal bar
            // back.
            deleteGoodsBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    deleteSelected();
                    productAdapter.setSelectMode(false);
                    toggleBottomBar();
                }
            });

            // Marks every product and refills selectedSkus from products, so the delete count
            // equals the product count.
            selectAllIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAllIv.setVisibility(View.GONE);
                    selectedAllIv.setVisibility(View.VISIBLE);

                    selectedSkus.clear();
                    for (int i = 0; i < products.size(); i++) {
                        selectedSkus.add(products.get(i));
                        products.get(i).setSelected(true);
                    }
                    deleteNumTv.setText(selectedSkus.size() + "");
                    productAdapter.notifyDataSetChanged();
                }
            });

            // Clears every mark and resets the count to "0".
            selectedAllIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAllIv.setVisibility(View.VISIBLE);
                    selectedAllIv.setVisibility(View.GONE);
                    selectedSkus.clear();
                    deleteNumTv.setText("0");

                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setSelected(false);
                    }
                    productAdapter.notifyDataSetChanged();
                }
            });

        }

        // A change duration of 0 stops the item animator from cross-fading a row when
        // notifyItemChanged rebinds it after a tap.
        productList2.getItemAnimator().setChangeDuration(0);

        productList2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter i, View v, int pos) {
                // Guards against taps on positions past the end of products, such as rows beyond
                // the data.
                if (pos >= products.size())
                    return;

                SkuBean data = products.get(pos);

                if (data == null) {
                    return;
                }

                if (productAdapter.isSelectMode()) {
                    if (data.isSelected()) {
                        data.setSelected(false);
                        selectedSkus.remove(data);

                        // Any deselection drops below the full count, so the icon reverts to
                        // select-all.
                        if (selectedSkus.size() < products.size()) {
                            selectAllIv.setVisibility(View.VISIBLE);
                            selectedAllIv.setVisibility(View.GONE);
                        }
                    } else {
                        data.setSelected(true);
                        selectedSkus.add(data);

                        // With three products and two selected, selecting the third makes 3 equal
                        // 3 and shows the filled icon.
                        if (selectedSkus.size() == products.size()) {
                            selectAllIv.setVisibility(View.GONE);
                            selectedAllIv.setVisibility(View.VISIBLE);
                        }
                    }

                    deleteNumTv.setText(selectedSkus.size() + "");
                    productAdapter.notifyItemChanged(pos);
                } else {
                    // Outside select mode, a tap is forwarded only when the item is not filtered
                    // and the view is not a filtered single-select list.
                    if (!(filterEnabled && !multiSelect) && !data.isFilter()) {
                        onSkuClicked(pos);
                    }

                }

            }
        });
        if (notOnLineTv != null && notOnLineTv.getVisibility() == View.VISIBLE) {
            notOnLineTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Sends message 22 with the tapped SKU, its position and the countdown value at the moment of
     * the tap.
     */
    private void onSkuClicked(int pos) {
        if (allSkus != null && allSkus.size() > pos) {
            Message message = handler.obtainMessage();
            message.what = 22;
            SkuBean product = productAdapter.getItem(pos);
            JSONObject obj = new JSONObject();
            try {
                // The SkuBean object is stored as a value in the JSONObject.
                obj.put("skuBean", product);
                obj.put("pos", pos);
                obj.put("explainCountdown", explainCountdown2);
                message.obj = obj;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(message);
        }
    }

    /**
     * Takes a fresh SKU list and countdown and rebuilds products, the empty view, the count, the
     * edit label and the countdown.
     */
    @Override
    public void setSkusAndCountdown(List<SkuBean> skus, long explainCountdown) {
        // Drops the list's child views before the data below changes under them.
        productList2.removeAllViewsInLayout();

        this.allSkus = skus;

        this.explainCountdown2 = explainCountdown;

        // products is cleared and refilled in place, so the list object handed to the adapter in
        // refreshViews is kept.
        products.clear();
        for (int i = 0; i < allSkus.size(); i++) {
            if (allSkus.get(i).getStatus() != 10 && allSkus.get(i).getStatus() != 9999) {
                products.add(allSkus.get(i));
            }
        }

        boolean noProducts = products != null && products.size() == 0;
        if (noProducts) {
            // The empty view is added only if it is not already the first child; adding a view
            // that already has a parent throws.
            View childView = containerLayout2.getChildAt(0);
            if (childView != noDataView)
                containerLayout2.addView(noDataView);
        } else {
            containerLayout2.removeView(noDataView);
        }

        refreshAdapter();
        goodsNumTv.setText(String.valueOf(products.size()));

        // The selection is emptied, but each SkuBean's selected flag is left as it is.
        selectedSkus.clear();

        if (products.isEmpty()) {
            editTv.setVisibility(View.GONE);
        } else {
            editTv.setVisibility(View.VISIBLE);
            editTv.setText("编辑");
        }
        if (LoginHelper.getAppId() == 100017 && roomInfo.getStatus() != 0) {
            editTv.setVisibility(View.GONE);
            addGoodsBtn.setVisibility(View.GONE);
        }
        // Removes the pending tick before restarting, so two tick chains never decrement the
        // countdown together.
        countdownHandler.removeMessages(DEFAULT_FLAG);
        this.updateExplainCountdown();
    }

    /**
     * Puts the given list into products unfiltered and updates only the empty view; neither the
     * count label nor the adapter is refreshed here.
     */
    @Override
    public void replaceSkus(List<SkuBean> skus) {
        productList2.removeAllViewsInLayout();

        products.clear();
        products.addAll(skus);
        boolean noProducts = products != null && products.size() == 0;
        if (noProducts) {
            View childView = containerLayout2.getChildAt(0);
            if (childView != noDataView)
                containerLayout2.addView(noDataView);
        } else {
            containerLayout2.removeView(noDataView);
        }
    }

    /**
     * Null-checked because productAdapter exists only once refreshViews has run.
     */
    @Override
    public void notifyAdapterChanged() {
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Long-press drag that reorders products vertically; swiping is switched off with 0 flags.
     */
    public ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public boolean isLongPressDragEnabled() {
            // Drag is possible only while the delete bar is visible, which means only in edit
            // mode.
            return (bottomDeleteLayout.getVisibility() == VISIBLE);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

            // Moves the item one step at a time with adjacent swaps, so the items in between shift
            // by one.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // From 1 to 4 it swaps 1 and 2, 2 and 3, then 3 and 4; the item from 1 ends at 4 and
            // the old 2 to 4 move up one place.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(products, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(products, i, i - 1);
                }
            }
            productAdapter.notifyItemMoved(fromPosition, toPosition);

            // Marks the order as dirty so that finishing edit mode sends updateSort.
            isSortChanged = true;
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Vibrates for 70 ms when a drag starts; the idle state, reached when it ends, does
            // not vibrate.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                Vibrator vibrator = (Vibrator) context2.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);

        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            //恢复item颜色
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            // Rebinds every row once the drag ends so that each row reflects the final order.
            productAdapter.notifyDataSetChanged();
        }

        // Never called, since getMovementFlags allows no swipe directions.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

    });

}
