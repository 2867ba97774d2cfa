/*
 * Screen that binds a phone number to the logged-in account. The code button asks the presenter to
 * send a code to the typed number. The bind button passes the stored account's uid to confirmBind.
 * The presenter reads the number and code back through getPhone and getSmsCode. It answers with
 * onSmsCodeSent or onBindSuccess.
 */
package com.lorlenix.wygamesdk.login.phone.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

/**
 * Binds a phone to the logged-in account.
 */
public class BindPhoneFragment extends BaseFragment implements BindPhoneContract.BindPhoneView, View.OnClickListener {
    private BindPhoneContract.BindPhonePresenter presenter;
    private EditText phoneEditText;
    private EditText codeEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtils.findResource("wy_fragment_bind_phone", "layout"), container, false);
        root.setOnTouchListener(this);
        phoneEditText = root.findViewById(ResUtils.findResource("phone_et", "id"));
        codeEditText = root.findViewById(ResUtils.findResource("verification_code_et", "id"));
        root.findViewById(ResUtils.findResource("get_verification_code_btn", "id")).setOnClickListener(this);
        root.findViewById(ResUtils.findResource("bind_btn", "id")).setOnClickListener(this);
        // The presenter registers itself through setPresenter in its constructor.
        new BindPhonePresenterImpl(this, new BindPhoneRepository());
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtils.findResource("get_verification_code_btn", "id")) {
            presenter.requestSmsCode();
        } else {
            AccountInfo account = SpUtils.getInstance().getLoggedInAccount();
            // With no logged-in account an empty uid is sent, and the request still goes out.
            presenter.confirmBind(account == null ? "" : account.getUid());
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (BindPhoneContract.BindPhonePresenter) presenter;
    }

    @Override
    public String getPhone() {
        return phoneEditText.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return codeEditText.getText().toString();
    }

    @Override
    public void onSmsCodeSent() {
        // Moves focus to the code field so the user can type the code next.
        codeEditText.requestFocus();
    }

    @Override
    public void onBindSuccess() {
        showMessage(ResUtils.getString(ResUtils.findResource("wy_bind_phone_success", "string")));
        // Shows the success text and then finishes the host activity, so it closes the whole
        // screen.
        finishActivity();
    }
}
