/*
 * A static products screen that shows a back icon and a title and tints the navigation bar with
 * the primary color; its only action is closing when the back icon is pressed.
 */
package com.jd.galnoto.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.BaseActivity;

public class ProductsActivity extends BaseActivity {

  @BindView(R.id.header_back_iv)
  ImageView ivHeaderBack;
  @BindView(R.id.header_center_tv)
  TextView tvHeaderCenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_products);

    int themeColor =  getResources().getColor(R.color.colorPrimary);
    // Navigation bar color is set through the base class using the theme's primary color.
    setNavigationBarColor(themeColor);

    ivHeaderBack.setVisibility(View.VISIBLE);
    tvHeaderCenter.setText(getResources().getString(R.string.products_all_title));
  }

  /**
   * Back icon clicks arrive here from the binding's debouncing listener.
   */
  @OnClick({R.id.header_back_iv})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.header_back_iv:
        finish();
        break;
      default:
        break;
    }
  }
}
