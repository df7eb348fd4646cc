/*
 * A dialog that cannot be cancelled and fills the width and screen height. It places its tip block
 * at a vertical offset derived from the caller's `topMargin`, and only the hide button closes it.
 */
package app.galnoto.goods.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.galnoto.R;
import com.weltetia.sdk.baseinfo.BaseInfo;

import app.util.DisplayUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * function: 商品提示弹窗
 */
public class GoodsTipDialog extends Dialog {
  public int topMargin;
  public Context context;
  public GoodsTipDialog(Context context, int topMargin) {
    super(context, R.style.DialogStyle);
    this.topMargin = topMargin;
    this.context = context;
    View contentView = LayoutInflater.from(context).inflate(R.layout.layout_tip_jxgoods, null);
    setContentView(contentView);
    updateTopMargin();
    setupHideButton();
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }

  /**
   * Rounds to the nearest pixel using `BaseInfo`'s density: 129 dp at density 2 gives 258.5, which
   * becomes 258.
   */
  public static int dpToPx(float dp) {
    float scale = BaseInfo.getDensity();
    return (int) (dp * scale + 0.5f);
  }
  private void updateTopMargin() {
    // Subtracts the status bar height and adds 129 dp; for example 600 − 50 + 258 = 808 px at
    // density 2. It overwrites the field, so the method should run once.
    topMargin = topMargin - DisplayUtils.getStatusBarHeight(this.context) + dpToPx(129);
    LinearLayout tipLayout = findViewById(R.id.ll_tip);
    // The cast requires the `ll_tip` parent in the layout to be a `RelativeLayout`.
    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tipLayout.getLayoutParams();
    param.topMargin = topMargin;
    tipLayout.setLayoutParams(param);
  }
  private void setupHideButton() {
    findViewById(R.id.hide_tips_bt).setOnClickListener(v -> dismiss());
  }

  @Override
  public void show() {
    // The window size is applied after `super.show()` on each showing.
    super.show();
    // 宽度铺满，高度取屏幕高度
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight());
  }
}
