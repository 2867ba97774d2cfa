package com.lorlenix.wygamesdk.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.common.CommonHelper;
import com.lorlenix.wygamesdk.utils.ToastUtil;
import com.lorlenix.wygamesdk.utils.ViewStyler;

/**
 * A screen of SdkActivity: it swallows touches on its root, styles what it inflates with the
 * game's theme, and moves on to the next screen.
 */
public class BaseFragment extends Fragment implements View.OnTouchListener {
    private ProgressDialog loading;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewStyler.applyRoundedBackground(view);
        style(view);
    }

    private static void style(View view) {
        if (view.getClass().getName().contains("Button")) {
            ViewStyler.applyThemeColor(view);
        } else if (view instanceof TextView) {
            ViewStyler.applyTextColor((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                style(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void show(Fragment next) {
        getFragmentManager().beginTransaction().replace(android.R.id.content, next).addToBackStack(null).commit();
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    /**
     * A login screen's end: the game gets the account and the screen closes, or the message shows.
     */
    public void onLoginFinished(boolean isSuccess, AccountInfo bean, String errorMessage) {
        hideLoading();
        if (!isSuccess) {
            showMessage(errorMessage);
            return;
        }
        if (CommonHelper.loginCallback != null) {
            CommonHelper.loginCallback.onSuccess(bean);
        }
        finishActivity();
    }

    /**
     * A pay screen's unpaid end: the game hears the message once and the screen closes.
     */
    public void onPayFailed(String message) {
        if (CommonHelper.payCallback != null) {
            CommonHelper.payCallback.onFail(message);
            CommonHelper.payCallback = null;
        }
        finishActivity();
    }
}
