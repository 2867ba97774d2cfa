/*
 * Shows the account login form. One click listener handles five views, and onClick tells them
 * apart by comparing resource IDs. Login and register go to LoginPresenterImpl, which can read the
 * fields through getUsername and getPassword. Results come back through onAccountResult,
 * onLoginSuccess and onAccountSaved. The agreement checkbox passes its state to the presenter. The
 * other links open password recovery or the agreement screen.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.login.phone.recover.RecoverPwdFragment;
import com.lorlenix.wygamesdk.utils.ResUtils;

/**
 * Account login and register, with the links to the agreement, the privacy policy and password
 * recovery. The argument "user_name" fills the name.
 */
public class AccountLoginFragment extends BaseFragment implements AccountContract.LoginView, View.OnClickListener {
    private LoginPresenterImpl presenter;
    private EditText usernameEditText;
    private EditText passwordEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtils.findResource("wy_fragment_account_login", "layout"), container, false);
        root.setOnTouchListener(this);
        usernameEditText = root.findViewById(ResUtils.findResource("username_et", "id"));
        passwordEditText = root.findViewById(ResUtils.findResource("password_et", "id"));
        for (String id : new String[]{"login_btn", "register_btn", "user_agreement_tv", "privacy_tv", "forget_pwd_tv"}) {
            root.findViewById(ResUtils.findResource(id, "id")).setOnClickListener(this);
        }
        // The presenter field is filled only through setPresenter, and both onClick and the
        // checkbox listener use it.
        new LoginPresenterImpl(this, new AccountRepository());
        ((CheckBox) root.findViewById(ResUtils.findResource("agree_cb", "id")))
                .setOnCheckedChangeListener((box, checked) -> presenter.setAgreed(checked));
        // Arguments are optional. If "user_name" is missing, getString returns null and setText
        // leaves the field empty.
        if (getArguments() != null) {
            usernameEditText.setText(getArguments().getString("user_name"));
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        // IDs are looked up by name on each click, then compared in order.
        if (v.getId() == ResUtils.findResource("login_btn", "id")) {
            presenter.start();
        } else if (v.getId() == ResUtils.findResource("register_btn", "id")) {
            presenter.register();
        } else if (v.getId() == ResUtils.findResource("forget_pwd_tv", "id")) {
            show(new RecoverPwdFragment());
        } else {
            // Only the agreement and privacy links are left here. Type 0 opens the user agreement
            // and 1 opens the privacy policy.
            Bundle args = new Bundle();
            args.putInt("type", v.getId() == ResUtils.findResource("user_agreement_tv", "id") ? 0 : 1);
            UserAgreementFragment agreementFragment = new UserAgreementFragment();
            agreementFragment.setArguments(args);
            show(agreementFragment);
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // A presenter of any other type throws ClassCastException here.
        this.presenter = (LoginPresenterImpl) presenter;
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo, String message) {
        onLoginFinished(true, accountInfo, message);
    }

    @Override
    public void onAccountResult(boolean success, AccountInfo accountInfo, String message) {
        if (success) {
            onLoginSuccess(accountInfo, message);
        } else {
            // The account is passed on even when the result is a failure.
            onLoginFinished(false, accountInfo, message);
        }
    }

    @Override
    public void onAccountSaved(AccountInfo accountInfo, boolean saved) {
        // The name field is updated only when the save succeeded.
        if (saved) {
            usernameEditText.setText(accountInfo.getName());
        }
    }

    @Override
    public String getUsername() {
        return usernameEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEditText.getText().toString();
    }
}
