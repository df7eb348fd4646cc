/*
 * Shows a per-product action menu (top, push, explain, delete) during a live broadcast as a
 * single-row grid and turns taps into Handler messages. The constructor picks a portrait/tablet or
 * landscape layout and has ExplainMenuHelper build the menu items from the icon and label arrays
 * and the explain state. It then binds the grid adapter and the close handlers on the mask. A tap
 * on a cell goes through dispatchAction to sendControlMessage, which maps the action to a message
 * code and attaches a JSON snapshot of the product; every cell tap ends with a close message.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.rtcsdk.widget.BroadcastView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DisplayUtils;
import app.util.ExplainMenuHelper;

public class ProductControlView extends LinearLayout {
    public final Context context;
    public GridView gridView;
    public Handler handler;
    public boolean portraitMode = true;//是竖屏
    public ProductNodeAdapter adapter;
    public int nodeWidth;
    public boolean tabletMode;//平板模式
    /**
     * Sticky once set: after a cancel-explain tap it stays true in every later message from this
     * view until setCancelExplain resets it.
     */
    public boolean cancelExplain = false;
    public SkuBean product;
    /**
     * Local action codes passed to dispatchAction; sendControlMessage turns them into the message
     * codes the handler sees, and only the stop-explain code is the same in both.
     */
    public static final int ACTION_TOP=1;//置顶 / 取消置顶
    public static final int ACTION_PUSH=2;//推送
    public static final int ACTION_EXPLAIN=3;//讲解
    public static final int ACTION_CLOSE=4;//关闭
    public static final int ACTION_STOP_EXPLAIN=39;//特邀讲解暂停讲解
    public static final int ACTION_DELETE=5;//删除
    /**
     * Values written to the JSON top field: 0 when the product is on top, 1 otherwise. They are
     * static and not final, so a change affects every instance.
     */
    public static int TOP_ON_VALUE=0;
    public static int TOP_OFF_VALUE=1;
    /**
     * Parallel arrays indexed by menu slot. The icon array belongs to this instance, so swapping
     * the explain icon in representative mode does not reach other views.
     */
    public int [] iconRes={R.drawable.stick,R.drawable.push,R.drawable.explain,R.drawable.product_delete};
    public String [] labels ={"置顶","推送","讲解","删除"};
    public boolean representativeMode;//是否特邀开播者
    /**
     * Copied into the pos field of every message, whichever cell was tapped.
     */
    public int position;//点击位置
    public List<ExplainMenuHelper.MenuItem> items;
    /**
     * Counts as active when greater than zero; the adapter then enables or disables the explain
     * and delete cells according to whether this product is the one being explained.
     */
    public int explainState;
    public FrameLayout container;
    public ProductControlView(boolean isTablet,Context context, FrameLayout container, int position, boolean isPortrait, boolean representativeMode, int explainState, Handler handler, SkuBean product) {
        super(context);
        this.tabletMode = isTablet;
        this.context=context;
        this.handler=handler;
        this.portraitMode = isPortrait;
        this.product=product;
        this.representativeMode=representativeMode;
        this.position=position;
        this.explainState=explainState;
        this.container=container;
        // Tablets use the portrait layout in any orientation; only a phone in landscape gets the
        // landscape layout.
        if(isPortrait||isTablet){
            LayoutInflater.from(this.context).inflate(R.layout.product_control_view,this);
        }else {
            LayoutInflater.from(context).inflate(R.layout.product_control_land_view, this);
        }
        if(representativeMode){
            iconRes[2]=R.drawable.explain_for_representative;
        }
        // Order matters: the grid exists only after the inflation above, and bindAdapter needs the
        // grid found first.
        initGridView();
        bindAdapter();
        bindMaskClicks();
    }

    private void initGridView() {
        gridView=findViewById(R.id.control_gv);
    }

    private void bindAdapter() {
        items = ExplainMenuHelper.buildExplainMenu(iconRes, labels, tabletMode, representativeMode, portraitMode, product, explainState);
        // One column per item keeps every action on a single row however many items the helper
        // returns.
        gridView.setNumColumns(items.size());
        adapter = new ProductNodeAdapter(context,items);
        gridView.setAdapter(adapter);
        // A transparent selector hides the grid's default highlight on press.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public class ProductNodeAdapter extends BaseAdapter {
        public final Context context;
        public List<ExplainMenuHelper.MenuItem> itemList;

        public ProductNodeAdapter(Context context,List<ExplainMenuHelper.MenuItem> itemList) {
            this.context=context;
            this.itemList=itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if(convertView==null){
                if(isPortrait(ProductControlView.this)||isTablet(ProductControlView.this)){
                    convertView= LayoutInflater.from(context).inflate(R.layout.product_control_node_view,null);
                }else{
                    convertView=LayoutInflater.from(context).inflate(R.layout.product_control_node_land_view,null);
                    int screenHeight = DisplayUtils.getScreenHeight(context);
                    // Landscape cells get a fixed height of one third of the screen height, so a
                    // 1080 px screen gives 360 px rows; the value is also stored in nodeWidth for
                    // getNodeWidth.
                    nodeWidth=screenHeight/3;
                    convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,nodeWidth));
                }
                LinearLayout ll = convertView.findViewById(R.id.control_ll);
                ImageView iv = convertView.findViewById(R.id.node_iv);
                TextView tv = convertView.findViewById(R.id.node_tv);
                final ExplainMenuHelper.MenuItem item = itemList.get(position);
                iv.setImageResource(item.iconRes);
                ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // App id 330 acts only on the first two cells, and on the second only when
                        // its title is the push label. App id 583 deletes from any cell. Other
                        // apps map the action by position.
                        if(LoginHelper.getAppId()==330){
                            if(position==0){
                                dispatchAction(ProductControlView.this, ACTION_TOP);
                            }else if(position==1){
                                if(item.title.equals("推送")){
                                    dispatchAction(ProductControlView.this, ACTION_PUSH);
                                }
                            }
                        }else if(LoginHelper.getAppId()==583){
                            dispatchAction(ProductControlView.this, ACTION_DELETE);
                        }else {
                            if(position==0){
                                // For a representative on a tablet the first cell sends
                                // stop-explain instead of top.
                                if(isRepresentative(ProductControlView.this)&&isTablet(ProductControlView.this)){
                                    switch (position){
                                        case 0://特邀讲解暂停讲解
                                            dispatchAction(ProductControlView.this, ACTION_STOP_EXPLAIN);
                                            break;
                                    }
                                }else{
                                    // The first cell's title chooses between delete and top, so
                                    // the same slot serves either action depending on how the menu
                                    // was built.
                                    if(item.title.equals("删除")){
                                        dispatchAction(ProductControlView.this, ACTION_DELETE);
                                    }else{
                                        dispatchAction(ProductControlView.this, ACTION_TOP);
                                    }

                                }
                            }else if(position==1){
                                dispatchAction(ProductControlView.this, ACTION_PUSH);
                            }else if(position==2){
                                // A cancel-explain title sets the flag before dispatch, so the
                                // explain message carries isCannel true and the handler can tell a
                                // cancel from a start.
                                if(item.title.equals("取消讲解")){
                                    cancelExplain = true;
                                }
                                dispatchAction(ProductControlView.this, ACTION_EXPLAIN);
                            }else if(position==3){
                                dispatchAction(ProductControlView.this, ACTION_DELETE);
                            }
                        }
                        // Every tap, including one that matched no action above, is followed by a
                        // close message, so the handler gets the action message first and the
                        // close message after it.
                        dispatchAction(ProductControlView.this, ACTION_CLOSE);
                    }
                });
                tv.setText(item.title);
                // The explain cell in slot 2 is grayed and disabled only while a different product
                // is being explained; a representative always gets the special icon and an enabled
                // cell.
                if(position==2){
                    //讲解状态
                    if(isRepresentative(ProductControlView.this)){//如果是特邀讲解则显示特邀图标
                        iv.setImageResource(R.drawable.explain_for_representative);
                        ll.setEnabled(true);
                    }else if(getExplainState(ProductControlView.this)>0){//讲解状态开启，讲解非自己则显示暗灰色
                        if(getProduct(ProductControlView.this).getProduct_id().equals(BroadcastView.getExplainIng())){
                            iv.setImageResource(R.drawable.explain);
                            ll.setEnabled(true);
                        }else {
                            iv.setImageResource(R.drawable.msg_explain_gray);
                            ll.setEnabled(false);
                        }
                    }else{//普通讲解
                        iv.setImageResource(R.drawable.explain);
                        ll.setEnabled(true);
                    }

                }
                // The delete cell in slot 3 works the other way round: it is disabled while this
                // very product is being explained, so a product cannot be deleted in the middle of
                // its explanation.
                if(position==3){
                    //讲解状态
                    if(getExplainState(ProductControlView.this)>0){//讲解状态开启
                        if(getProduct(ProductControlView.this).getProduct_id().equals(BroadcastView.getExplainIng())){
                            iv.setImageResource(R.drawable.product_delete_un);
                            ll.setEnabled(false);
                        }else {
                            iv.setImageResource(R.drawable.product_delete);
                            ll.setEnabled(true);
                        }
                    }else{//未在讲解
                        iv.setImageResource(R.drawable.product_delete);
                        ll.setEnabled(true);
                    }
                }
            }
            return convertView;
        }
    }

    public static boolean isPortrait(ProductControlView productControlView) {
        return productControlView.portraitMode;
    }

    public static boolean isTablet(ProductControlView productControlView) {
        return productControlView.tabletMode;
    }

    public static int getNodeWidth(ProductControlView productControlView) {
       return productControlView.nodeWidth;
    }

    /**
     * The setters here return the value they just stored.
     */
    public static int setNodeWidth(ProductControlView productControlView, int nodeWidth) {
        productControlView.nodeWidth =nodeWidth;
        return productControlView.nodeWidth;
    }

    public static boolean isRepresentative(ProductControlView productControlView) {
        return productControlView.representativeMode;
    }

    public static boolean setCancelExplain(ProductControlView productControlView, boolean cancelExplain) {
         productControlView.cancelExplain=cancelExplain;
         return productControlView.cancelExplain;
    }

    public static int getExplainState(ProductControlView productControlView) {
        return productControlView.explainState;
    }

    public static SkuBean getProduct(ProductControlView productControlView) {
        return productControlView.product;
    }

    public static void dispatchAction(ProductControlView productControlView, int action) {
        productControlView.sendControlMessage(action);
    }

    //发送消息
    private void sendControlMessage(int action) {
        // obtainMessage targets this handler, so sendMessage delivers the message back to it; an
        // action outside the cases below leaves what at 0.
        Message msg = handler.obtainMessage();
        switch (action){
            case ACTION_TOP://置顶 / 取消置顶
                msg.what = 18;
                break;
            case ACTION_PUSH://推送
                msg.what = 12;
                break;
            case ACTION_CLOSE://关闭
                msg.what = 23;
                break;
            case ACTION_DELETE://删除
                msg.what = 36;
                break;
            case ACTION_EXPLAIN://讲解
                msg.what = 20;
                break;
            case ACTION_STOP_EXPLAIN://特邀讲解暂停讲解
                msg.what = 39;
                break;
        }

        // The payload is a snapshot taken at send time from the product given to the constructor,
        // so the handler sees its top and explain state as they were at that moment.
        JSONObject skuMsg=new JSONObject();
        try {
            skuMsg.put("pos",position);
            skuMsg.put("skuId",product.getProduct_id());
            skuMsg.put("name",product.getProduct_name());
            skuMsg.put("sort",product.getSort());
            skuMsg.put("isCannel",cancelExplain);
            skuMsg.put("explainStatus",product.getExplainStatus());
            // Top state is turned into the integer codes: a product already on top sends 0, one
            // not on top sends 1.
            if(product.isTop()){
                skuMsg.put("top",TOP_ON_VALUE);
            }else{
                skuMsg.put("top",TOP_OFF_VALUE);
            }
            skuMsg.put("explain", product.getExplain());
            msg.obj = skuMsg;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.sendMessage(msg);
    }

    //添加蒙层点击事件
    private void bindMaskClicks() {
        TextView tvMask = findViewById(R.id.mask_tv);
        TextView backRegion = findViewById(R.id.back_region);

        // Both layouts close on a mask tap. The back region is looked up in both cases but wired
        // only in landscape.
        if(portraitMode||tabletMode){
            tvMask.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchAction(ProductControlView.this, ACTION_CLOSE);
                }
            });
        }else{
            tvMask.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchAction(ProductControlView.this, ACTION_CLOSE);
                }
            });
            backRegion.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchAction(ProductControlView.this, ACTION_CLOSE);
                }
            });
        }
    }
}
