/*
 * Shows the verification-code login screen for one phone number and forwards its button clicks to
 * a presenter bound through setPresenter. onCreateView reads the number from the arguments bundle,
 * inflates the layout and wires the views. onActivityCreated then fills the title and number
 * labels, so it relies on those views already existing. The presenter reads the number and the
 * typed code back through getPhone and getSmsCode, and reports results through onSmsCodeSent,
 * onLoginResult and onAccountSaved.
 */
package com.lorlenix.wygamesdk.login.phone.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.utils.ResUtils;

public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener, PhoneRegisterContract.PhoneRegisterView {

    private PhoneRegisterContract.PhoneRegisterPresenter presenter;

    private String phoneNumber;

    private TextView titleTextView;
    private TextView phoneNumberTextView;
    private Button getCodeButton;
    private View splitLineView;
    private Button loginButton;
    private EditText codeEditText;

    /**
     * Views are looked up by resource name at runtime through ResUtils, so each name here must
     * match an id in the inflated layout or findViewById returns null and the listener calls below
     * fail.
     */
    private void initViews(View root) {
        titleTextView = root.findViewById(ResUtils.findResource("title_tv", "id"));
        phoneNumberTextView = root.findViewById(ResUtils.findResource("phone_num_tv", "id"));
        getCodeButton = root.findViewById(ResUtils.findResource("get_verification_code_btn", "id"));
        splitLineView = root.findViewById(ResUtils.findResource("split_line_view", "id"));
        loginButton = root.findViewById(ResUtils.findResource("login_btn", "id"));
        codeEditText = root.findViewById(ResUtils.findResource("verification_code_et", "id"));

        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    public void bindPresenter(PhoneRegisterContract.PhoneRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleTextView.setText(ResUtils.findResource("verification_login", "string"));
        // The label is the localized prefix string followed directly by phoneNumber, with no
        // separator added here.
        phoneNumberTextView.setText(ResUtils.getString(ResUtils.findResource("the_account_number_to_be_logged_in", "string")) + phoneNumber);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click, matching the lookups in initViews.
        if (v.getId() == ResUtils.findResource("get_verification_code_btn", "id")) {
            presenter.requestCode(phoneNumber);
        } else if (v.getId() == ResUtils.findResource("login_btn", "id")) {
            presenter.login();
        }
    }

    /**
     * Runs on the get-code button's message queue once onSmsCodeSent swaps the listener, and reads
     * phoneNumber when it runs, so a later setPhone changes the number it resends to.
     */
    Runnable sendCodeTask = new Runnable() {
        @Override
        public void run() {
            presenter.resendCode(phoneNumber);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bundle key is itself a string resource, so the caller must store the number
            // under that same key; with no arguments phoneNumber stays null until setPhone is
            // called.
            phoneNumber = bundle.getString(ResUtils.getString(ResUtils.findResource("key_phone_num", "string")));
        }
        View root = inflater.inflate(ResUtils.findResource("wy_fragment_phone_register", "layout"), container, false);
        // The touch listener is the View.OnTouchListener this fragment gets from BaseFragment;
        // this class itself adds only OnClickListener.
        root.setOnTouchListener(this);
        initViews(root);
        return root;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts without a check, so passing any other presenter type throws ClassCastException.
        bindPresenter((PhoneRegisterContract.PhoneRegisterPresenter) presenter);
    }

    @Override
    public void setPhone(String phone) {
        phoneNumber = phone;
    }

    @Override
    public String getPhone() {
        return phoneNumber;
    }

    @Override
    public String getSmsCode() {
        return codeEditText.getText().toString();
    }

    /**
     * From now on the get-code button resends to the same number.
     */
    @Override
    public void onSmsCodeSent() {
        // The lambda replaces the listener set in initViews, so onClick no longer sees this button
        // and requestCode is not called again; posting defers the resend to a later pass of the
        // view's message queue.
        getCodeButton.setOnClickListener(v -> v.post(sendCodeTask));
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo, String phone) {
        onLoginFinished(true, accountInfo, "");
    }

    @Override
    public void onAccountSaved(AccountInfo accountInfo, boolean success) {
        // Only a failed save is reported; a successful one leaves the screen as it is.
        if (!success) {
            showMessage(ResUtils.getString(ResUtils.findResource("login_fail", "string")));
        }
    }

    @Override
    public void onLoginResult(boolean success, AccountInfo accountInfo, String message) {
        // On success the phone passed on comes from accountInfo rather than phoneNumber, and
        // onLoginSuccess ends the login with an empty message.
        if (success) {
            onLoginSuccess(accountInfo, accountInfo.getPhone());
        } else {
            onLoginFinished(false, accountInfo, message);
        }
    }
}
