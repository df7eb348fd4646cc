/*
 * Builds the menu of four possible actions for a product in a broadcast, starting from titles and
 * icons that the caller supplies. It then switches entries off, renames them or swaps their icons
 * based on several inputs: the transport and review flags, the logged-in app id, the product's pin
 * and explain state, and which product the broadcast view reports as being explained. Disabled
 * entries are dropped at the end. The returned list can therefore hold fewer than four items, and
 * its indices no longer match the original positions.
 */
package app.util;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.rtcsdk.widget.BroadcastView;

import java.util.ArrayList;
import java.util.List;

public class ExplainMenuHelper {




    public static class MenuItem {
        public String title;
        public int    iconRes;
        public boolean enabled = true;
        public MenuItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }
    /**
     * mIcons and mTitles must each hold at least four entries, since indices 0 to 3 are read
     * unconditionally. skuBean is dereferenced only in the branch for app ids 330, 745 and 714 and
     * in the final else branch.
     */
    public static List<MenuItem> buildExplainMenu(int[] mIcons,String[] mTitles,boolean isTransport,boolean is_review,boolean is_back,SkuBean skuBean,int totalCount){
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            items.add(new MenuItem(mTitles[i], mIcons[i]));
        }
        if (!isTransport && is_review) {
            items.get(2).enabled =false;
            items.get(3).enabled =false;
        }
        if(LoginHelper.getAppId()==100017){
            items.get(2).enabled =false;
            items.get(3).enabled =false;
        }
        // The transport case overrides any earlier disabling. It clears all four entries and then
        // re-enables exactly one: index 2, renamed to 智能讲解, when reviewing, and index 3 otherwise.
        if (isTransport) {
            items.get(0).enabled =false;
            items.get(1).enabled =false;
            items.get(2).enabled =false;
            items.get(3).enabled =false;
            if(is_review){
                items.get(2).enabled = true;
                items.get(2).title = "智能讲解";
            }else {
                items.get(3).enabled = true;
            }


        } else if (((is_back||isTransport) && LoginHelper.getAppId() == 330)
                ||LoginHelper.getAppId()==745
                ||LoginHelper.getAppId()==714
        ) {
            // Index 2 and 3 are dropped for these app ids. Only the pin title and the push icon of
            // index 1 can still change.
            items.get(2).enabled =false;
            items.get(3).enabled =false;
            if (skuBean.isTop()) {
                items.get(0).title = "取消置顶";
            }
            if (skuBean.getMspd() == 1) {
                items.get(1).iconRes = R.drawable.nopush;
            }
        } else if(LoginHelper.getAppId() == 583 && (is_back||isTransport)){
            items.get(0).enabled =false;
            items.get(1).enabled =false;
            items.get(2).enabled =false;
            items.get(3).enabled =true;
        } else {
            if (skuBean.isTop()) {
                items.get(0).title = "取消置顶";
            }
            if (totalCount > 0) {
                // With totalCount above zero, the product the broadcast view reports as explaining
                // gets 取消讲解, and any other product whose explainStatus is 1 gets 重新讲解. With no
                // count, only the explainStatus check applies.
                if (skuBean.getProduct_id().equals(BroadcastView.getExplainIng())) {
                    items.get(2).title = "取消讲解";
                } else {
                    if (skuBean.getExplainStatus() == 1 && !skuBean.getProduct_id().equals(BroadcastView.getExplainIng())) {
                        items.get(2).title = "重新讲解";
                    }
                }
            } else {
                if (skuBean.getExplainStatus() == 1) {
                    items.get(2).title = "重新讲解";
                }
            }
            if (skuBean.getProduct_id().equals(BroadcastView.getExplainIng())) {
                items.get(3).iconRes = R.drawable.product_delete_un;
            }
        }
        // 移除不可用的菜单项
        for (int i=0;i<items.size();i++){
            // Stepping i back after a removal stops the next item, which shifts into slot i, from
            // being skipped. For example, if items 2 and 3 are disabled, removing item 2 moves
            // item 3 into slot 2, which is then checked again.
            if(!items.get(i).enabled){
                items.remove(items.get(i));
                i--;
            }
        }
        return items;
    }
}
