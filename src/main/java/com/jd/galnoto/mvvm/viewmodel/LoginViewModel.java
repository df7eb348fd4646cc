/*
 * Backs a login screen through data binding: the account and password fields drive the clear-icon
 * visibility and the login button's enabled state and colour, and bound commands or public methods
 * start a login. Password, quick, token and code logins all run a presenter observable through
 * RxUtils.schedulersTransformer(), show a dialog on subscribe, and treat an emitted Exception as
 * failure and any other item as success. Success hands the pin from UserInfo to ConfigManager,
 * reloads it, opens MainActivity and finishes this screen. Password and quick login first require
 * privacyAgreed, and requests to the view go out through the SingleLiveEvent fields of UiEvents.
 */
package com.jd.galnoto.mvvm.viewmodel;

import android.app.Application;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.login.presenter.LoginPresenterImpl;
import app.util.FileUtils3;

import com.jd.livecommon.utils.AppManager;

import com.jd.galnoto.R;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.other.MainActivity;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;

import remoteconfig.ConfigManager;

import app.tools.android.util.LogUtils2;
import app.tools.common.util.SpUtils;

public class LoginViewModel extends BaseViewModel<LoginPresenterImpl> {

    //用户名属性
    public ObservableField<String> account = new ObservableField<>("");
    /**
     * Kept in step with whether account or password is empty by the callbacks registered in the
     * constructor.
     */
    public ObservableField<Integer> clearAccountVisibility = new ObservableField<>(View.INVISIBLE);
    public ObservableField<Integer> clearPasswordVisibility = new ObservableField<>(View.INVISIBLE);
    //用户密码属性
    public ObservableField<String> password = new ObservableField<>("");
    /**
     * Set by progressCommand, VISIBLE when checked and INVISIBLE otherwise; its default of 0
     * equals View.VISIBLE.
     */
    public ObservableInt progressVisibility = new ObservableInt();
    public UiEvents uiEvents = new UiEvents();
    public ObservableField<Boolean> accountError = new ObservableField<>(true);
    public ObservableField<Boolean> passwordError = new ObservableField<>(false);
    /**
     * Recomputed by updateLoginButton on every account or password change, and the constructor
     * calls it once, so this initial true does not last.
     */
    public ObservableField<Boolean> loginEnabled = new ObservableField<>(true);
    /**
     * Switched between the password and visible-password variations by togglePasswordVisibility,
     * together with eyeIcon and passwordVisible.
     */
    public ObservableField<Integer> passwordInputType = new ObservableField<>(InputType.TYPE_CLASS_TEXT
            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    public ObservableField<Integer> eyeIcon = new ObservableField<>(R.drawable.login_close_eye);
    public boolean passwordVisible = false;

    public ObservableField<Integer> agreeVisibility = new ObservableField<>(View.INVISIBLE);
    public ObservableField<Integer> agreeIcon = new ObservableField<>(R.drawable.icon_non_chenked);
    /**
     * Checked by login and quickLogin; starts false and is flipped by togglePrivacy, which also
     * persists it and swaps agreeIcon.
     */
    public boolean privacyAgreed = false;
    /**
     * Holds a resolved colour int written by updateLoginButton; null until the constructor calls
     * it.
     */
    public ObservableField<Integer> loginTextColor = new ObservableField<>();

    /**
     * Posts false on loadingEvent, the same value the password and quick login paths post before
     * their request.
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uiEvents.loadingEvent.setValue(false);
        }
    });

    /**
     * Resets to the account-error state and posts true on loadingEvent; clearing account fires its
     * callback, which hides the clear icon and disables the login button.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            account.set("");
            passwordError.set(false);
            accountError.set(true);
            uiEvents.loadingEvent.setValue(true);
        }
    });

    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand<Boolean> progressCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean isChecked) {
            if (isChecked) {
                progressVisibility.set(View.VISIBLE);
            } else {
                progressVisibility.set(View.INVISIBLE);
            }
        }
    });

    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            login();
        }
    });

    /**
     * Only posts on openRegisterEvent; whatever observes it does the navigation.
     */
    public BindingCommand registerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uiEvents.openRegisterEvent.setValue(true);
        }
    });

    public BindingCommand quickLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            quickLogin();
        }
    });


    //注意这里传入了 Model 层
    public LoginViewModel(@NonNull Application application, LoginPresenterImpl model) {
        // The model passed here is the presenter that every login method later reads through the
        // base class's model field.
        super(application, model);


        // Registered before the saved account is restored below, so restoring it runs this
        // callback and updates both the clear icon and the button.
        account.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String nickName = account.get();

                if (nickName == null || TextUtils.isEmpty(nickName)) {
                    clearAccountVisibility.set(View.INVISIBLE);
                } else {

                    clearAccountVisibility.set(View.VISIBLE);
                }

                refreshLoginState(LoginViewModel.this);
            }
        });

        password.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                String passWord = password.get();
                if (passWord == null || TextUtils.isEmpty(passWord)) {
                    clearPasswordVisibility.set(View.INVISIBLE);
                } else {

                    clearPasswordVisibility.set(View.VISIBLE);
                }

                refreshLoginState(LoginViewModel.this);
            }
        });
        // Sets the button once for the empty initial fields, because the callbacks fire only on
        // later changes.
        updateLoginButton();
        // Prefills the value stored under the "account" key; when it is empty the field stays
        // empty and no callback fires.
        String savedAccount = SpUtils.getInstance().getString("account");
        if (!TextUtils.isEmpty(savedAccount)) {
            account.set(savedAccount);
        }

    }

    /**
     * Static entry used by the property callbacks; it only forwards to the given instance's
     * updateLoginButton.
     */
    public static void refreshLoginState(LoginViewModel loginViewModel) {
        loginViewModel.updateLoginButton();
    }

    /**
     * Starts from the disabled state and returns early unless both fields are non-empty, e.g.
     * account "abc" with an empty password leaves it disabled in the jd_red_50 colour.
     */
    private void updateLoginButton() {
        loginEnabled.set(false);
        loginTextColor.set(ContextCompat.getColor(getApplication(), R.color.jd_red_50));
        if (TextUtils.isEmpty(account.get()) || TextUtils.isEmpty(password.get())) {
            return;
        }
        loginEnabled.set(true);
        loginTextColor.set(ContextCompat.getColor(getApplication(), R.color.jd_red));
    }


    /**
     * Checks account before password and stops at the first empty one with a toast and that
     * field's error flag; neither flag is cleared when both pass.
     */
    public boolean validateInput() {

        if (TextUtils.isEmpty(account.get())) {
            ToastUtils.showShort("请输入账号名");

            accountError.set(true);
            return false;
        }

        if (TextUtils.isEmpty(password.get())) {

            ToastUtils.showShort("请输入密码");
            passwordError.set(true);
            return false;
        }
        return true;

    }

    /**
     * Clears only the password, marks it as the field in error and posts true on loadingEvent; the
     * password callback then hides its clear icon and disables the button.
     */
    public void resetForm() {
        password.set("");
        passwordError.set(true);
        accountError.set(false);
        uiEvents.loadingEvent.setValue(true);
    }

    /**
     * 快捷登录接口
     */
    public void quickLogin() {
        // Quick login needs no typed credentials, only the privacy consent.
        if (!privacyAgreed) {
            ToastUtils.showShort("请先勾选同意下方的《云帆创作工具隐私政策》");
            return;
        }
        uiEvents.loadingEvent.setValue(false);
        // showDialog runs in doOnSubscribe, so the dialog appears once the subscription is made;
        // only the failure branch dismisses it.
        Disposable d = model.quickLoginObservable()
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Failure arrives as an Exception emitted as a normal item; its message is
                        // toasted only when non-null.
                        if (o instanceof Exception) {

                            Exception e = (Exception) o;
                            if (e.getMessage() != null) {
                                ToastUtils.showShort(e.getMessage());
                            }
                            dismissDialog();

                        } else {
                            onLoginSuccess();
                        }


                    }
                });
        // Handed to addSubscribe so the base view model holds this subscription for disposal.
        addSubscribe(d);

    }

    /**
     * Order is privacy consent, then validateInput, which toasts and flags the empty field, then
     * the request with the typed account and password.
     */
    public void login() {
        if (!privacyAgreed) {
            ToastUtils.showShort("请先勾选同意下方的《云帆创作工具隐私政策》");
            return;
        }
        if (!validateInput()) return;

        uiEvents.loadingEvent.setValue(false);

        if (TextUtils.isEmpty(account.get())) {
            ToastUtils.showShort("请输入账号！");
            return;
        }

        if (TextUtils.isEmpty(password.get())) {
            ToastUtils.showShort("请输入密码！");
            return;
        }

        // Same subscription and result handling as quickLogin, with both field values read once at
        // call time.
        Disposable d = model.loginWithPasswordObservable(account.get(), password.get())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o instanceof Exception) {

                            Exception e = (Exception) o;
                            if (e.getMessage() != null) {
                                ToastUtils.showShort(e.getMessage());
                            }
                            dismissDialog();

                        } else {
                            onLoginSuccess();
                        }

                    }
                });
        addSubscribe(d);
    }


    /**
     * Logs the message under the "LoginActivity" tag, shows it as a custom toast with an error
     * icon and clears the stored login info by passing null.
     */
    public void showError(String errorMsg) {

        LogUtils2.info("LoginActivity", errorMsg);
        FileUtils3.showCustomToast(AppManager.getInstance().getContext(), errorMsg, R.drawable.error_info_icon);
        LoginHelper.getInstance().setLoginInfo(null);
    }

    /**
     * The pin is handed to ConfigManager before load() is called, then MainActivity is started and
     * this screen finished.
     */
    public void onLoginSuccess() {
        ConfigManager.getInstance().setPin(UserInfo.getInstance().getPinId());
        ConfigManager.getInstance().load();
        startActivity(MainActivity.class);
        finish();

    }


    /**
     * Logs in with the given value; unlike login and quickLogin it checks no privacy consent and
     * posts nothing on loadingEvent.
     */
    public void loginWithToken(String qrcode) {
        Disposable d = model.loginWithTokenObservable(qrcode)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof Exception) {
                            Exception e = (Exception) o;
                            if (e.getMessage() != null) {
                                ToastUtils.showShort(e.getMessage());
                            }
                            dismissDialog();
                        } else {
                            onLoginSuccess();
                        }

                    }
                });
        addSubscribe(d);
    }

    /**
     * Non-static holder of the one-shot events the view observes.
     */
    public class UiEvents {

        /**
         * Carries true from resetCommand and resetForm, and false from closeCommand and before
         * each password or quick login.
         */
        public SingleLiveEvent<Boolean> loadingEvent = new SingleLiveEvent<>();

        public SingleLiveEvent openRegisterEvent = new SingleLiveEvent();

    }


    /**
     * Persists the new value under "privacyIsAgree" and swaps agreeIcon; e.g. from false one call
     * stores true and shows icon_check_box.
     */
    public void togglePrivacy() {
        privacyAgreed = !privacyAgreed;
        if (privacyAgreed) {
            SpUtils.getInstance().put("privacyIsAgree", true);
            agreeIcon.set(R.drawable.icon_check_box);
        } else {
            SpUtils.getInstance().put("privacyIsAgree", false);
            agreeIcon.set(R.drawable.icon_non_chenked);
        }
    }


    /**
     * Each call inverts passwordVisible and sets eyeIcon and passwordInputType to match it.
     */
    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;

        if (passwordVisible) {
            eyeIcon.set(R.drawable.login_open_eye);

            passwordInputType.set(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            eyeIcon.set(R.drawable.login_close_eye);

            passwordInputType.set(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * On failure this only dismisses the dialog, without the toast the other login paths show.
     */
    public void loginWithCode(String qrcode) {
        Disposable d = model.loginWithCodeObservable(qrcode)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof Exception) {
                            dismissDialog();
                        } else {
                            onLoginSuccess();
                        }

                    }
                });
        addSubscribe(d);
    }

}
