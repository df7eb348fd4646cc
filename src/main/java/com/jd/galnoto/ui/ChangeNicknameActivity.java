/*
 * Screen for editing the signed-in user's nickname. It pre-fills the field from LoginHelper's
 * stored user info, checks the trimmed text when the navigation Save button is pressed, and sends
 * valid names to the presenter. The outcome comes back through the ChangeProfileView callbacks:
 * success stores the returned user info and closes the screen, and failure shows a toast. The
 * clear button and the Enter-key handler only touch the input field and the keyboard.
 */
package com.jd.galnoto.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.util.ClickUtil;
import app.ui.common.screen.window.ScreenUtil;
import com.jd.galnoto.util.ToastHelper;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.http.contract.ChangeProfileContract;
import com.jd.galnoto.http.presenter.ChangeNickNamePresenter;
import com.jd.livecommon.base.NewBaseActivity;
import com.jd.shortvideo.utils.ToastUtils;

/**
 * 修改昵称
 */
public class ChangeNicknameActivity extends NewBaseActivity<ChangeNickNamePresenter> implements ChangeProfileContract.ChangeProfileView {

    @BindView(R.id.nickname_et)
    EditText nickname_et;
    @BindView(R.id.nickname_clear_btn)
    Button nickname_clear_btn;


    /**
     * Result of checkNickNameInput. The Save handler maps INPUT_SUCCESS to saving and each other
     * value to a toast.
     */
    public enum NickNameCheckType{
        INPUT_SUCCESS,
        INPUT_REPEAT,
        INPUT_EMPTY
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_nickname;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.modify_nickname);
        // Clicks do nothing while ClickUtil.isFastClick() returns true. Otherwise the input is
        // checked, and only INPUT_SUCCESS reaches the presenter.
        setNavigationRightButton(getResources().getString(R.string.save), R.color.orange, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickUtil.isFastClick()) {
                    switch (checkNickNameInput()) {
                        case INPUT_SUCCESS:
                            saveNickname();
                            break;
                        case INPUT_REPEAT:
                            ToastUtils.showShortToast("用户昵称已存在");
                            break;
                        case INPUT_EMPTY:
                            ToastUtils.showShortToast("昵称不能为空");
                            break;
                        default:
                            ToastUtils.showShortToast("未知的输入类型:NickName!");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Clearing sets the field to an empty string and leaves the stored nickname untouched. Any
     * other id falls to the empty default branch.
     */
    @OnClick({R.id.nickname_clear_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.nickname_clear_btn:
                nickname_et.setText("");
                break;
            default:break;
        }
    }

    @Override
    protected void initData() {
        //EditText加绑定
        String oldName= LoginHelper.getUserInfo().getNickName();
         // A null or empty stored nickname leaves the field blank. The cursor moves to the end
         // only for names under 10 characters: for example, "abc" puts it at 3, while a
         // 12-character name keeps the position setText left.
         if(!TextUtils.isEmpty(oldName)){
            nickname_et.setText(oldName);
            if(oldName.length()<10)nickname_et.setSelection(oldName.length());
        }

        nickname_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isConsum=false;
                // IME actions can arrive with a null event, so only a real Enter key event hides
                // the keyboard and is consumed. Anything else returns false and gets the editor's
                // default handling.
                if (event != null && event.getKeyCode()== KeyEvent.KEYCODE_ENTER) {
                    ScreenUtil.hideKeyboard(ChangeNicknameActivity.this,nickname_et);
                    isConsum=true;
                }
                return isConsum;
            }
        });
    }


  /**
   * Trims before checking, so whitespace-only input counts as empty. Input equal to the stored
   * nickname, such as stored "abc" and typed " abc ", gives INPUT_REPEAT, and anything else is
   * INPUT_SUCCESS.
   */
  private NickNameCheckType checkNickNameInput(){
      NickNameCheckType checkType=NickNameCheckType.INPUT_SUCCESS;
      String input=nickname_et.getText().toString().trim();
      String originNickName=LoginHelper.getUserInfo().getNickName();
      if(TextUtils.isEmpty(input)){
          //如果输入为空
          checkType=NickNameCheckType.INPUT_EMPTY;
      }else if(TextUtils.equals(input,originNickName)){
          //如果输入昵称与原昵称相同
          checkType=NickNameCheckType.INPUT_REPEAT;
      }
      return checkType;
  }

  private void saveNickname(){

      // Trims the same way as checkNickNameInput, so the value sent matches the one just checked.
      String input=nickname_et.getText().toString().trim();
      mPresenter.updateAnchorNickName(input);
  }


    @Override
    public void updateAnchorNickNameSuccess(UserInfoBean userBean) {

        // A null bean goes to the failure path with an empty message, which shows the generic
        // error toast.
        if (userBean == null) {
            updateAnchorNickNameFail("");
        }else {
            // Replaces the stored user info with the returned bean before the screen closes.
            LoginHelper.setUserInfo(userBean);
            finish();
        }
    }

    @Override
    public void updateAnchorNickNameFail(String failMsg) {
        // An empty message falls back to the generic string resource. Otherwise the presenter's
        // text is shown as it is.
        if(failMsg.isEmpty()){
            ToastHelper.showToast(this,getString(R.string.changenicknameactivity_toast_changename_error));
        }else {
            ToastHelper.showToast(this,failMsg);
        }
    }

    @Override
    protected ChangeNickNamePresenter loadPresenter() {
        return new ChangeNickNamePresenter();
    }
}
