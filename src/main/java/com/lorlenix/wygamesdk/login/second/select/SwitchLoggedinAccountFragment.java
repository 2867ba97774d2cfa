/*
 * Shows the saved accounts from SpUtils in a single-choice list, one row of "name  loginType" per
 * account. picked holds the current choice, and showAccount is the only place it changes. Once the
 * activity exists, the first entry is selected and LoginPresenter.login runs for it automatically.
 * The login button logs the picked account in again through SwitchAccountPresenter. Avatars load
 * on a worker thread and reach the screen through AvatarHandler. Both presenters share one
 * VisitorRepository and hook themselves in through setPresenter.
 */
package com.lorlenix.wygamesdk.login.second.select;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.login.LoginPresenter;
import com.lorlenix.wygamesdk.login.first.FirstLoginFragment;
import com.lorlenix.wygamesdk.login.visitor.VisitorFragment;
import com.lorlenix.wygamesdk.login.visitor.VisitorRepository;
import com.lorlenix.wygamesdk.utils.BitmapLoader;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts: the newest logs back in at once; another can be picked, or another way to
 * log in. Its avatar handler is AvatarHandler.
 */
public class SwitchLoggedinAccountFragment extends VisitorFragment implements LoginPresenter.LoginView {
    ImageView avatarImageView;

    /**
     * Created in a field initializer, so the handler uses the Looper of the thread that builds the
     * fragment, and that is where avatar images are set.
     */
    private final AvatarHandler avatarHandler = new AvatarHandler(this);
    private LoginPresenter loginPresenter;
    private SwitchAccountPresenter switchAccountPresenter;
    private List<AccountInfo> accounts;
    private ListView accountListView;
    private AccountInfo picked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtils.findResource("wy_fragment_switch_account", "layout"), container, false);
        root.setOnTouchListener(this);
        avatarImageView = root.findViewById(ResUtils.findResource("avatar_iv", "id"));
        accountListView = root.findViewById(ResUtils.findResource("account_lv", "id"));
        accounts = SpUtils.getInstance().getAccounts();
        List<String> rows = new ArrayList<>();
        // Rows are added in list order, so a row position is also the index into accounts. The
        // click listener below depends on this.
        for (AccountInfo account : accounts) {
            rows.add(account.getName() + "  " + account.getLoginType());
        }
        accountListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        accountListView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, rows));
        accountListView.setOnItemClickListener((list, row, position, id) -> showAccount(accounts.get(position)));
        root.findViewById(ResUtils.findResource("login_btn", "id")).setOnClickListener(v -> {
            showLoading();
            // Loading is shown first and is hidden later by the login callback.
            switchAccountPresenter.switchAccount(picked);
        });
        root.findViewById(ResUtils.findResource("other_login_tv", "id")).setOnClickListener(v -> show(new FirstLoginFragment()));
        VisitorRepository repository = new VisitorRepository();
        new LoginPresenter(this, repository);
        // Neither result is stored here; each constructor hands itself back through setPresenter.
        new SwitchAccountPresenter(this, repository);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs at least one saved account, because get(0) on an empty list throws
        // IndexOutOfBoundsException. showAccount runs before login so that picked is already set.
        showAccount(accounts.get(0));
        showLoading();
        loginPresenter.login(picked);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The two presenters are told apart by type. Anything that is not a LoginPresenter is cast
        // to SwitchAccountPresenter, so any other type throws ClassCastException.
        if (presenter instanceof LoginPresenter) {
            loginPresenter = (LoginPresenter) presenter;
        } else {
            switchAccountPresenter = (SwitchAccountPresenter) presenter;
        }
    }

    /**
     * Picks the account in the list and loads its avatar.
     */
    @Override
    public void showAccount(AccountInfo accountInfo) {
        picked = accountInfo;
        // The row is found with indexOf, which depends on AccountInfo.equals, not on the object
        // being the same instance.
        accountListView.setItemChecked(accounts.indexOf(accountInfo), true);
        // Each call starts its own thread. If several loads overlap, the last message to arrive
        // decides which avatar is shown.
        new Thread(() -> {
            Bitmap bitmap = BitmapLoader.loadBitmap(accountInfo.getHeadImgUrl());
            // A failed load sends no message, so the previous avatar stays on screen.
            if (bitmap != null) {
                avatarHandler.obtainMessage(0, bitmap).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onLoginFail(AccountInfo accountInfo) {
        // After a failed automatic or manual login, that account is selected again so the player
        // can retry or pick another one.
        showAccount(accountInfo);
    }
}
