/*
 * Lets the player submit a real name and ID number for real-name verification of the account
 * logged in on this device. onCreateView reads that account and wires the submit button. submit
 * sends the two field values with the account's uid to the server. A RealNameCallback built with
 * this fragment reports back through showMsg and onVerifyFinished.
 */
package com.lorlenix.wygamesdk.login.realname;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

/**
 * The real-name check of the logged-in account; its observer is
 * RealNameCallback.
 */
public class RealNameFragment extends BaseFragment {
    AccountInfo accountInfo;

    private EditText realNameEditText;
    private EditText idNumberEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtils.findResource("wy_fragment_real_name", "layout"), container, false);
        root.setOnTouchListener(this);
        // Read once when the view is created. If no account is logged in, submit sends an empty
        // uid instead of failing.
        accountInfo = SpUtils.getInstance().getLoggedInAccount();
        realNameEditText = root.findViewById(ResUtils.findResource("real_name_et", "id"));
        idNumberEditText = root.findViewById(ResUtils.findResource("id_number_et", "id"));
        root.findViewById(ResUtils.findResource("submit_btn", "id")).setOnClickListener(v -> submit());
        return root;
    }

    private void submit() {
        String realName = realNameEditText.getText().toString();
        String idNumber = idNumberEditText.getText().toString();
        // The values are sent exactly as typed. The same strings are also handed to
        // RealNameCallback.
        RetrofitUtils.request(RetrofitUtils.getService().realName(RetrofitUtils.fields(
                "uid", accountInfo == null ? "" : accountInfo.getUid(), "real_name", realName, "id_number", idNumber)),
                new RealNameCallback(this, realName, idNumber));
    }

    /**
     * Gives other code in this package a way to reach showMessage.
     */
    void showMsg(String message) {
        showMessage(message);
    }

    /**
     * Success closes the host activity. Failure shows the message and leaves the form open so the
     * player can try again.
     */
    void onVerifyFinished(boolean verified, AccountInfo accountInfo, String message) {
        if (verified) {
            finishActivity();
        } else {
            showMsg(message);
        }
    }
}
