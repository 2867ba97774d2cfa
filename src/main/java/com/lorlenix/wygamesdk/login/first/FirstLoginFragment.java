/*
 * First-login screen that offers phone, visitor, WxShareApi and account login. onCreateView wires
 * four buttons, builds the visitor presenter and starts a thread that loads up to three banner
 * images. Each image is sent to FirstLoginHandler. Clicks are told apart by view id. The phone
 * path opens PhoneRegisterFragment with the typed number. Visitor and WxShareApi logins go through
 * the presenter received in setPresenter, and the remaining click opens AccountLoginFragment.
 */
package com.lorlenix.wygamesdk.login.first;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.init.InitUtil;
import com.lorlenix.wygamesdk.login.phone.PhoneLoginRepository;
import com.lorlenix.wygamesdk.login.phone.PhoneLoginPresenterImpl;
import com.lorlenix.wygamesdk.login.phone.register.PhoneRegisterFragment;
import com.lorlenix.wygamesdk.login.visitor.VisitorContract;
import com.lorlenix.wygamesdk.login.visitor.VisitorFragment;
import com.lorlenix.wygamesdk.login.visitor.VisitorLoginPresenter;
import com.lorlenix.wygamesdk.login.visitor.VisitorRepository;
import com.lorlenix.wygamesdk.login.wyaccount.AccountLoginFragment;
import com.lorlenix.wygamesdk.utils.BitmapLoader;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.xxgame.vrsj.wxapi.WxShareApi;

/**
 * The first login screen on a device with no saved account: phone, visitor, WeChat or account.
 */
public class FirstLoginFragment extends VisitorFragment implements View.OnClickListener {
    ImageView firstImageView;
    ImageView secondImageView;
    ImageView thirdImageView;

    private VisitorContract.VisitorPresenter presenter;
    private EditText phoneEditText;
    /**
     * One handler per fragment, created with the fragment, so the loader thread always has a
     * target to post to.
     */
    private final FirstLoginHandler handler = new FirstLoginHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtils.findResource("wy_fragment_first_login", "layout"), container, false);
        root.setOnTouchListener(this);
        firstImageView = root.findViewById(ResUtils.findResource("first_iv", "id"));
        secondImageView = root.findViewById(ResUtils.findResource("second_iv", "id"));
        thirdImageView = root.findViewById(ResUtils.findResource("third_iv", "id"));
        phoneEditText = root.findViewById(ResUtils.findResource("phone_et", "id"));
        // Every one of these ids uses this fragment as listener, and in onClick account_login_tv
        // is the final else.
        for (String id : new String[]{"next_btn", "visitor_btn", "wechat_btn", "account_login_tv"}) {
            root.findViewById(ResUtils.findResource(id, "id")).setOnClickListener(this);
        }
        new VisitorLoginPresenter(this, new VisitorRepository());
        // Image downloads run off the main thread, and results go through the handler instead of
        // straight into an ImageView.
        new Thread(() -> {
            // Capped at three, one per ImageView: with five URLs only indices 0 to 2 load, and
            // with one URL only 0 loads.
            for (int i = 0; i < InitUtil.firstLoginImages.size() && i < 3; i++) {
                Bitmap bitmap = BitmapLoader.loadBitmap(InitUtil.firstLoginImages.get(i));
                // A failed load sends nothing for that slot, and later indices still load.
                if (bitmap != null) {
                    // The message's what carries the index i and its obj the bitmap.
                    handler.obtainMessage(i, bitmap).sendToTarget();
                }
            }
        }).start();
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtils.findResource("next_btn", "id")) {
            Bundle args = new Bundle();
            // The key text comes from the key_phone_num string resource, so the reader has to look
            // up that same resource.
            args.putString(ResUtils.getString(ResUtils.findResource("key_phone_num", "string")), phoneEditText.getText().toString());
            PhoneRegisterFragment phoneRegisterFragment = new PhoneRegisterFragment();
            phoneRegisterFragment.setArguments(args);
            // The presenter attaches itself to the fragment through setPresenter in its
            // constructor, so no reference is kept here.
            new PhoneLoginPresenterImpl(phoneRegisterFragment, new PhoneLoginRepository());
            show(phoneRegisterFragment);
        } else if (v.getId() == ResUtils.findResource("visitor_btn", "id")) {
            showLoading();
            presenter.onLogin();
        } else if (v.getId() == ResUtils.findResource("wechat_btn", "id")) {
            // player[0] goes to AccountInfo's uid slot and player[1] to its token slot
            // (constructor order uid, name, password, token, ...), so the array needs two entries.
            String[] player = WxShareApi.signIn();
            showLoading();
            // The sign-in result skips onLogin and goes straight to onAccountLoaded.
            presenter.onAccountLoaded(new AccountInfo(player[0], "", "", player[1], "", "", System.currentTimeMillis()));
        } else {
            show(new AccountLoginFragment());
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (VisitorContract.VisitorPresenter) presenter;
    }

    @Override
    public void showAccount(AccountInfo accountInfo) {
        phoneEditText.setText(accountInfo.getPhone());
    }
}
