/*
 * Binds the views of a phone-and-code login form to a LoginViewModel and keeps them in step both
 * ways. Each of the model's twelve ObservableFields has a local id from 0 to 11 and a matching bit
 * in dirtyFlags. A change sets that bit through onFieldChange. executeBindings then takes and
 * clears all bits under the lock, re-reads only the marked fields and pushes them to their views.
 * Text typed into the two inputs flows back into the model through the inverse listeners, and
 * three click listeners route through onItemClick to model actions.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jd.galnoto.mvvm.viewmodel.LoginViewModel;

import app.live.click.ClickForwarder;

/**
 * Implements ClickCallback so it can be handed to the ClickForwarder instances created in the
 * constructor, whose ids 1 to 3 are the cases onItemClick switches on.
 */
public class LoginFragmentBinding extends LoginActivityBinding implements ClickForwarder.ClickCallback {
  
  /**
   * Null because this layout has no included sub-layouts for mapBindings to resolve.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;
  
  /**
   * Maps view ids to binding-array slots for views that mapBindings finds by id; the static block
   * fills slots 14 and 15.
   */
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  
  /**
   * Each of these three listeners is created once in the constructor and attached to its view only
   * on the first bind.
   */
  @Nullable
  public final View.OnClickListener forgetPasswordClickListener;
  
  @Nullable
  public final View.OnClickListener loginClickListener;
  
  @Nullable
  public final View.OnClickListener registerClickListener;
  
  /**
   * Two-way path for codeInput: on each text change it copies the current text into
   * model.codeText, and does nothing when no view model is set or codeText is null. Once that
   * field is registered, writing it marks bit 0x40, so the next pass sets the same text back on
   * codeInput.
   */
  public InverseBindingListener passwordCallback = new InverseBindingListener() {
      @Override
      public void onChange() {
        String password = TextViewBindingAdapter.getTextString(codeInput);
        LoginViewModel model = viewModel;
        boolean present = false;
        if (model != null)
          present = true; 
        if (present) {
          ObservableField<String> field = model.codeText;
          present = false;
          if (field != null)
            present = true; 
          if (present)
            field.set(password); 
        } 
      }
    };
  
  /**
   * Mirror of passwordCallback for phoneInput and model.phoneText; a write here comes back as bit
   * 0x8 on the next pass.
   */
  public InverseBindingListener usernameCallback = new InverseBindingListener() {
      @Override
      public void onChange() {
        String username = TextViewBindingAdapter.getTextString(phoneInput);
        LoginViewModel model = viewModel;
        boolean present = false;
        if (model != null)
          present = true; 
        if (present) {
          ObservableField<String> field = model.phoneText;
          present = false;
          if (field != null)
            present = true; 
          if (present)
            field.set(username); 
        } 
      }
    };
  
  // One bit per observed view model field; 0x1000 marks a new view model, 0x2000 the first bind.
  public long dirtyFlags;
  
  static {
    // These two views come after tagged slots 0 to 13, which is why 16 slots are passed to
    // mapBindings.
    viewsWithIds.put(com.jd.galnoto.R.id.tv_privary_rule, 14);
    viewsWithIds.put(com.jd.galnoto.R.id.login_dog, 15);
  }
  
  public LoginFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root hierarchy and fills a 16-slot array, indexed as in the cast list
    // of the other constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
  }
  
  public LoginFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 12 matches the local field ids 0 to 11 used by updateRegistration and onFieldChange.
    // Each array index must match the slot mapBindings assigned, so reordering these casts would
    // bind the wrong views.
    super(bindingComponent, root, 12, (Button)bindings[3], (LinearLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[11], (ImageView)bindings[13], (EditText)bindings[4], (Button)bindings[10], (ImageView)bindings[15], (View)bindings[1], (EditText)bindings[8], (RelativeLayout)bindings[12], (Button)bindings[7], (Button)bindings[6], (TextView)bindings[5], (ImageView)bindings[9], (TextView)bindings[14]);
    // All bits are set until invalidateAll below replaces them with the first-bind bit alone.
    this.dirtyFlags = -1L;
    // Clears the tag on each bound view after mapBindings has used it to place that view in the
    // array.
    this.modeButton.setTag(null);
    this.rootLayout.setTag(null);
    this.modeText.setTag(null);
    this.linkText.setTag(null);
    this.actionImage.setTag(null);
    this.phoneInput.setTag(null);
    this.submitButton.setTag(null);
    this.inputDivider.setTag(null);
    this.codeInput.setTag(null);
    this.optionLayout.setTag(null);
    this.forgetPasswordButton.setTag(null);
    this.loginButton.setTag(null);
    this.forgetPasswordHint.setTag(null);
    this.registerImage.setTag(null);
    // Ties this binding to the root view.
    setRootTag(root);
    // The ids follow onItemClick: 2 for forgetPasswordButton, 1 for loginButton and 3 for
    // registerImage, once executeBindings attaches them.
    this.forgetPasswordClickListener = new ClickForwarder(this, 2);
    this.loginClickListener = new ClickForwarder(this, 1);
    this.registerClickListener = new ClickForwarder(this, 3);
    // Leaves only the first-bind bit 0x2000 and requests a rebind, so the first executeBindings
    // refreshes every view and installs the listeners.
    invalidateAll();
  }
  
  /**
   * Maps forwarder ids to model actions: 3 (registerImage) calls togglePrivacy, 2
   * (forgetPasswordButton) calls resetForm and 1 (loginButton) calls togglePasswordVisibility.
   * Each case reads viewModel once and skips the call when it is null; any other id does nothing.
   */
  @Override
  public final void onItemClick(int position, View view) {
    boolean present;
    LoginViewModel viewModel;
    switch (position) {
      case 3:
        present = false;
        viewModel = this.viewModel;
        if (viewModel != null)
          present = true; 
        if (present)
          viewModel.togglePrivacy(); 
        break;
      case 2:
        present = false;
        viewModel = this.viewModel;
        if (viewModel != null)
          present = true; 
        if (present)
          viewModel.resetForm(); 
        break;
      case 1:
        present = false;
        viewModel = this.viewModel;
        if (viewModel != null)
          present = true; 
        if (present)
          viewModel.togglePasswordVisibility(); 
        break;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    // Read under the same lock as setViewModel and the field handlers. Any set bit means work is
    // pending, including the first-bind bit before the first executeBindings.
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean handled = true;
    if (1 == variableId) {
      setViewModel((LoginViewModel)variable);
    } else {
      handled = false;
    } 
    return handled;
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id n stands for bit 1<<n in dirtyFlags; for example, 9 (submitTextColor) is 0x200.
    // Unknown ids return false, and id 0 breaks out of the switch to reach the phoneFocus handler.
    switch (localFieldId) {
      default:
        return false;
      case 11:
        return onChangeViewModelForgetPasswordVisibility((ObservableField)object, fieldId);
      case 10:
        return onChangeViewModelModeVisibility((ObservableField)object, fieldId);
      case 9:
        return onChangeViewModelSubmitTextColor((ObservableField)object, fieldId);
      case 8:
        return onChangeViewModelSubmitEnabled((ObservableField)object, fieldId);
      case 7:
        return onChangeViewModelCodeFocus((ObservableField)object, fieldId);
      case 6:
        return onChangeViewModelCodeText((ObservableField)object, fieldId);
      case 5:
        return onChangeViewModelCodeInputType((ObservableField)object, fieldId);
      case 4:
        return onChangeViewModelLoginButtonState((ObservableField)object, fieldId);
      case 3:
        return onChangeViewModelPhoneText((ObservableField)object, fieldId);
      case 2:
        return onChangeViewModelRegisterImageState((ObservableField)object, fieldId);
      case 1:
        return onChangeViewModelDividerVisibility((ObservableField)object, fieldId);
      case 0:
        break;
    } 
    return onChangeViewModelPhoneFocus((ObservableField)object, fieldId);
  }
  
  /**
   * Only fieldId 0, a change to the field's whole value, marks the bit. Returning true tells the
   * base class the change matters and a rebind is needed. Every handler below follows this pattern
   * with its own bit.
   */
  private boolean onChangeViewModelForgetPasswordVisibility(ObservableField<Integer> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x800L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelModeVisibility(ObservableField<Integer> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x400L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelSubmitTextColor(ObservableField<Integer> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x200L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelSubmitEnabled(ObservableField<Boolean> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x100L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelCodeFocus(ObservableField<Boolean> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x80L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelCodeText(ObservableField<String> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x40L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelCodeInputType(ObservableField<Integer> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x20L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelLoginButtonState(ObservableField<Integer> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x10L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelPhoneText(ObservableField<String> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x8L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelRegisterImageState(ObservableField<Integer> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x4L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelDividerVisibility(ObservableField<Integer> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Lowest bit 0x1; local id 0 reaches this handler through the break in onFieldChange.
   */
  private boolean onChangeViewModelPhoneFocus(ObservableField<Boolean> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }
  
  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the flags in one locked step means a change that arrives during this
    // pass sets a fresh bit for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    // Read once so that a concurrent setViewModel cannot switch models partway through this pass.
    LoginViewModel viewModel = this.viewModel;
    String codeText;
    int modeVisibility;
    k.a.a.e.a.b_2 linkClickCommand;
    Boolean phoneFocus;
    int registerImageState;
    k.a.a.e.a.b_2 optionClickCommand;
    int dividerVisibility;
    int submitTextColor;
    int codeInputType;
    k.a.a.e.a.b_2 submitClickCommand;
    k.a.a.e.a.b_2 modeClickCommand;
    k.a.a.e.a.b_2 rootClickCommand;
    k.a.a.e.a.b_2 actionImageClickCommand;
    boolean submitEnabled;
    int loginButtonState;
    String phoneText;
    Boolean codeFocus;
    int forgetPasswordVisibility;
    // 0x3FFF covers all twelve field bits plus the two high bits; with none set, every value keeps
    // its default and no view is touched below.
    if ((dirtyFlags & 0x3FFFL) != 0L) {
      // Commands are plain fields rather than observables, so they are re-read only on a model
      // change or the first bind. With a null model they become null and are still passed on
      // below.
      if ((dirtyFlags & 0x3000L) != 0L && viewModel != null) {
        actionImageClickCommand = viewModel.actionImageClickCommand;
        optionClickCommand = viewModel.optionClickCommand;
        linkClickCommand = viewModel.linkClickCommand;
        modeClickCommand = viewModel.modeClickCommand;
        submitClickCommand = viewModel.submitClickCommand;
        rootClickCommand = viewModel.rootClickCommand;
      } else {
        actionImageClickCommand = null;
        optionClickCommand = null;
        linkClickCommand = null;
        modeClickCommand = null;
        submitClickCommand = null;
        rootClickCommand = null;
      } 
      // Each field block tests its own bit together with 0x3000, so a new model or the first bind
      // re-reads all twelve. For example, if only phoneText changed, the flags are 0x8: only the
      // 0x3008 block runs, and only phoneInput's text is set.
      if ((dirtyFlags & 0x3001L) != 0L) {
        ObservableField<Boolean> phoneFocusField;
        if (viewModel != null) {
          phoneFocusField = viewModel.phoneFocus;
        } else {
          phoneFocusField = null;
        } 
        // Points local id 0 at the current model's field and drops the listener on the previous
        // one; passing null leaves nothing registered for that id.
        updateRegistration(0, phoneFocusField);
        if (phoneFocusField != null) {
          phoneFocus = phoneFocusField.get();
        } else {
          phoneFocus = null;
        } 
      } else {
        phoneFocus = null;
      } 
      if ((dirtyFlags & 0x3002L) != 0L) {
        ObservableField<Integer> dividerVisibilityField;
        if (viewModel != null) {
          dividerVisibilityField = viewModel.dividerVisibility;
        } else {
          dividerVisibilityField = null;
        } 
        updateRegistration(1, dividerVisibilityField);
        // safeUnbox turns a null Integer into 0 (View.VISIBLE), so a missing model or an unset
        // value shows the divider.
        dividerVisibility = ViewDataBinding.safeUnbox(dividerVisibilityField != null ? dividerVisibilityField.get() : null);
      } else {
        dividerVisibility = 0;
      } 
      if ((dirtyFlags & 0x3004L) != 0L) {
        ObservableField<Integer> registerImageStateField;
        if (viewModel != null) {
          registerImageStateField = viewModel.registerImageState;
        } else {
          registerImageStateField = null;
        } 
        updateRegistration(2, registerImageStateField);
        registerImageState = ViewDataBinding.safeUnbox(registerImageStateField != null ? registerImageStateField.get() : null);
      } else {
        registerImageState = 0;
      } 
      if ((dirtyFlags & 0x3008L) != 0L) {
        ObservableField<String> phoneTextField;
        if (viewModel != null) {
          phoneTextField = viewModel.phoneText;
        } else {
          phoneTextField = null;
        } 
        updateRegistration(3, phoneTextField);
        if (phoneTextField != null) {
          phoneText = phoneTextField.get();
        } else {
          phoneText = null;
        } 
      } else {
        phoneText = null;
      } 
      if ((dirtyFlags & 0x3010L) != 0L) {
        ObservableField<Integer> loginButtonStateField;
        if (viewModel != null) {
          loginButtonStateField = viewModel.loginButtonState;
        } else {
          loginButtonStateField = null;
        } 
        updateRegistration(4, loginButtonStateField);
        loginButtonState = ViewDataBinding.safeUnbox(loginButtonStateField != null ? loginButtonStateField.get() : null);
      } else {
        loginButtonState = 0;
      } 
      if ((dirtyFlags & 0x3020L) != 0L) {
        ObservableField<Integer> codeInputTypeField;
        if (viewModel != null) {
          codeInputTypeField = viewModel.codeInputType;
        } else {
          codeInputTypeField = null;
        } 
        updateRegistration(5, codeInputTypeField);
        codeInputType = ViewDataBinding.safeUnbox(codeInputTypeField != null ? codeInputTypeField.get() : null);
      } else {
        codeInputType = 0;
      } 
      if ((dirtyFlags & 0x3040L) != 0L) {
        ObservableField<String> codeTextField;
        if (viewModel != null) {
          codeTextField = viewModel.codeText;
        } else {
          codeTextField = null;
        } 
        updateRegistration(6, codeTextField);
        if (codeTextField != null) {
          codeText = codeTextField.get();
        } else {
          codeText = null;
        } 
      } else {
        codeText = null;
      } 
      if ((dirtyFlags & 0x3080L) != 0L) {
        ObservableField<Boolean> codeFocusField;
        if (viewModel != null) {
          codeFocusField = viewModel.codeFocus;
        } else {
          codeFocusField = null;
        } 
        updateRegistration(7, codeFocusField);
        if (codeFocusField != null) {
          codeFocus = codeFocusField.get();
        } else {
          codeFocus = null;
        } 
      } else {
        codeFocus = null;
      } 
      if ((dirtyFlags & 0x3100L) != 0L) {
        ObservableField<Boolean> submitEnabledField;
        if (viewModel != null) {
          submitEnabledField = viewModel.submitEnabled;
        } else {
          submitEnabledField = null;
        } 
        updateRegistration(8, submitEnabledField);
        // A null Boolean unboxes to false, which disables submitButton.
        submitEnabled = ViewDataBinding.safeUnbox(submitEnabledField != null ? submitEnabledField.get() : null);
      } else {
        submitEnabled = false;
      } 
      if ((dirtyFlags & 0x3200L) != 0L) {
        ObservableField<Integer> submitTextColorField;
        if (viewModel != null) {
          submitTextColorField = viewModel.submitTextColor;
        } else {
          submitTextColorField = null;
        } 
        updateRegistration(9, submitTextColorField);
        submitTextColor = ViewDataBinding.safeUnbox(submitTextColorField != null ? submitTextColorField.get() : null);
      } else {
        submitTextColor = 0;
      } 
      if ((dirtyFlags & 0x3400L) != 0L) {
        ObservableField<Integer> modeVisibilityField;
        if (viewModel != null) {
          modeVisibilityField = viewModel.modeVisibility;
        } else {
          modeVisibilityField = null;
        } 
        updateRegistration(10, modeVisibilityField);
        modeVisibility = ViewDataBinding.safeUnbox(modeVisibilityField != null ? modeVisibilityField.get() : null);
      } else {
        modeVisibility = 0;
      } 
      if ((dirtyFlags & 0x3800L) != 0L) {
        ObservableField<Integer> forgetPasswordVisibilityField;
        if (viewModel != null) {
          forgetPasswordVisibilityField = viewModel.forgetPasswordVisibility;
        } else {
          forgetPasswordVisibilityField = null;
        } 
        updateRegistration(11, forgetPasswordVisibilityField);
        forgetPasswordVisibility = ViewDataBinding.safeUnbox(forgetPasswordVisibilityField != null ? forgetPasswordVisibilityField.get() : null);
      } else {
        forgetPasswordVisibility = 0;
      } 
    } else {
      submitClickCommand = null;
      modeVisibility = 0;
      phoneText = null;
      submitEnabled = false;
      submitTextColor = 0;
      codeFocus = null;
      phoneFocus = null;
      rootClickCommand = null;
      modeClickCommand = null;
      actionImageClickCommand = null;
      optionClickCommand = null;
      dividerVisibility = 0;
      linkClickCommand = null;
      loginButtonState = 0;
      forgetPasswordVisibility = 0;
      codeText = null;
      codeInputType = 0;
      registerImageState = 0;
    } 
    // The button and the text share a single visibility value.
    if ((dirtyFlags & 0x3400L) != 0L) {
      this.modeButton.setVisibility(modeVisibility);
      this.modeText.setVisibility(modeVisibility);
    } 
    // Runs on every model change and on the first bind, passing null commands when no model is
    // set.
    if ((dirtyFlags & 0x3000L) != 0L) {
      k.a.a.e.b.m.a_2.e(this.modeButton, modeClickCommand, false);
      k.a.a.e.b.m.a_2.e(this.rootLayout, rootClickCommand, false);
      k.a.a.e.b.m.a_2.e(this.linkText, linkClickCommand, false);
      k.a.a.e.b.m.a_2.e(this.actionImage, actionImageClickCommand, false);
      k.a.a.e.b.m.a_2.e(this.submitButton, submitClickCommand, false);
      k.a.a.e.b.m.a_2.e(this.optionLayout, optionClickCommand, false);
    } 
    if ((dirtyFlags & 0x3001L) != 0L)
      k.a.a.e.b.m.a_2.i(this.phoneInput, phoneFocus); 
    if ((dirtyFlags & 0x3008L) != 0L)
      TextViewBindingAdapter.setText(this.phoneInput, phoneText); 
    // Installed only once, on the first bind. The listeners read viewModel at the moment of each
    // event, so a later model switch needs no reattachment.
    if ((dirtyFlags & 0x2000L) != 0L) {
      // The last argument is the inverse listener, so typing in each input writes back into the
      // model.
      TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, this.usernameCallback);
      TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, this.passwordCallback);
      this.forgetPasswordButton.setOnClickListener(this.forgetPasswordClickListener);
      this.loginButton.setOnClickListener(this.loginClickListener);
      this.registerImage.setOnClickListener(this.registerClickListener);
    } 
    if ((dirtyFlags & 0x3100L) != 0L)
      this.submitButton.setEnabled(submitEnabled); 
    if ((dirtyFlags & 0x3200L) != 0L)
      this.submitButton.setTextColor(submitTextColor); 
    if ((dirtyFlags & 0x3002L) != 0L)
      this.inputDivider.setVisibility(dividerVisibility); 
    if ((dirtyFlags & 0x3080L) != 0L)
      k.a.a.e.b.m.a_2.i(this.codeInput, codeFocus); 
    // Skipped on builds below SDK 3 even when the bit is set; the view then keeps its previous
    // input type.
    if ((dirtyFlags & 0x3020L) != 0L && 
      ViewDataBinding.getBuildSdkInt() >= 3)
      this.codeInput.setInputType(codeInputType); 
    if ((dirtyFlags & 0x3040L) != 0L)
      TextViewBindingAdapter.setText(this.codeInput, codeText); 
    // The button and its hint share a single visibility value.
    if ((dirtyFlags & 0x3800L) != 0L) {
      this.forgetPasswordButton.setVisibility(forgetPasswordVisibility);
      this.forgetPasswordHint.setVisibility(forgetPasswordVisibility);
    } 
    // loginButton and registerImage each receive an integer state, refreshed only when their own
    // bit or a high bit is set.
    if ((dirtyFlags & 0x3010L) != 0L)
      k.a.a.e.b.m.a_2.c(this.loginButton, loginButtonState); 
    if ((dirtyFlags & 0x3004L) != 0L)
      k.a.a.e.b.m.a_2.c(this.registerImage, registerImageState); 
  }
  
  @Override
  public void setViewModel(@Nullable LoginViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x1000L;
    } 
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 8192L;
    } 
    requestRebind();
  }
}
