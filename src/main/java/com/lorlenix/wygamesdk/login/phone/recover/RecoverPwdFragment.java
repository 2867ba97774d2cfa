/*
 * Password-reset screen with fields for phone, code and new password. The code button sends the
 * typed phone to the presenter, and confirm sends all three. A successful reset reaches
 * onResetSuccess through RecoverPwdPresenter.handleResetSuccess and opens account login.
 */
package com.lorlenix.wygamesdk.login.phone.recover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.base.BaseView;
import com.lorlenix.wygamesdk.login.wyaccount.AccountLoginFragment;
import com.lorlenix.wygamesdk.utils.ResUtils;

/**
 * Resets a forgotten password by a code sent to the account's phone.
 */
public class RecoverPwdFragment extends BaseFragment implements BaseView<RecoverPwdPresenter>, View.OnClickListener {
    private RecoverPwdPresenter presenter;
    private EditText phoneEditText;
    private EditText codeEditText;
    private EditText passwordEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtils.findResource("wy_fragment_recover_pwd", "layout"), container, false);
        root.setOnTouchListener(this);
        phoneEditText = root.findViewById(ResUtils.findResource("phone_et", "id"));
        codeEditText = root.findViewById(ResUtils.findResource("verification_code_et", "id"));
        passwordEditText = root.findViewById(ResUtils.findResource("new_password_et", "id"));
        root.findViewById(ResUtils.findResource("get_verification_code_btn", "id")).setOnClickListener(this);
        root.findViewById(ResUtils.findResource("confirm_btn", "id")).setOnClickListener(this);
        // The presenter registers itself through setPresenter in its constructor.
        new RecoverPwdPresenter(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // The phone is read once and used by both branches.
        String phone = phoneEditText.getText().toString();
        if (v.getId() == ResUtils.findResource("get_verification_code_btn", "id")) {
            presenter.requestCode(phone);
        } else {
            presenter.resetPassword(phone, codeEditText.getText().toString(), passwordEditText.getText().toString());
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (RecoverPwdPresenter) presenter;
    }

    void onSmsCodeSent() {
        // Moves focus to the code field so the user types the code next.
        codeEditText.requestFocus();
    }

    /**
     * Back to account login with the account's name filled.
     */
    void onResetSuccess(String username) {
        Bundle args = new Bundle();
        // AccountLoginFragment receives the name under the literal key user_name.
        args.putString("user_name", username);
        AccountLoginFragment accountLoginFragment = new AccountLoginFragment();
        accountLoginFragment.setArguments(args);
        // Replaces this screen with account login.
        show(accountLoginFragment);
    }
}
