/*
 * Shows a settings page whose rows come from a server list. onCreateView reads the hideBack
 * argument and calls initViews, which wires the back row and the push-message switch and asks
 * VersionPresenter for data. The presenter answers through onListLoaded, which filters the list
 * with filterItems, appends a local account row and builds one BarView per item, each tagged with
 * its item and using this fragment as click listener. onClick reads that tag back and routes by
 * the item's URL: router URLs go to specific screens or to DispatchActivity, other URLs open a web
 * view. The push switch state lives in AppPrefs under one key that defaults to true.
 */
package com.cd.cddr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cd.cddr.R;
import com.cd.cddr.activity.FloatingBallSettingActivity;
import com.cd.cddr.activity.SetMobileFlowActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppInfo;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.utils.ScreenUtils;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.common.utils.NoticeUtil;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.update.AppUpdateHelper;
import com.garrilix.walk.utils.RouterUtil;
import com.garrilix.walk.widget.BarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.LogUtils;
import unnamed.ResultListener;
import unnamed.VersionPresenter;

public class ToolSettingFragment extends BaseFragment implements View.OnClickListener, ResultListener {
    /**
     * Read from the arguments in onCreateView before initViews runs; when true the back row is
     * hidden.
     */
    private boolean hideBack;
    /**
     * Host activity captured in onCreateView; used as the context for intents, the updater and the
     * row views built in onListLoaded.
     */
    private Activity activity;
    /**
     * Row container filled by onListLoaded, which clears it first so that a repeated load does not
     * duplicate rows.
     */
    private LinearLayout taskLayout;
    /**
     * Keeps the visibility the layout gives it until filterItems sees the push-message entry and
     * makes it visible; nothing here hides it again.
     */
    private FrameLayout notificationLayout;
    private TextView uidText;
    /**
     * Created on the first update check and reused on later ones.
     */
    private AppUpdateHelper appUpdater;


    private void checkAppUpdate() {
        LogUtils.i("AppUpdatePresenter", "initUpdateApp ------ ");
        // Lazily created so that repeated taps on the upgrade row share one helper, bound to the
        // activity captured in onCreateView.
        if (appUpdater == null) {
            appUpdater = new AppUpdateHelper(this.activity);
        }
        appUpdater.startUpdate("3");
    }

    /**
     * Drops the entries whose text matches one of the fixed labels and keeps the rest in order,
     * then appends a local account row. Example: for [A, push entry, B] the result is [A, B,
     * account row] and the notification layout becomes visible.
     */
    private List<HomeMeFeatures.DataBean.ListBean> filterItems(List<HomeMeFeatures.DataBean.ListBean> list) {
        List<HomeMeFeatures.DataBean.ListBean> filteredList = new ArrayList<>();
        for (HomeMeFeatures.DataBean.ListBean item : list) {
            if (!"关于我们".equals(item.getText()) && !"用户协议".equals(item.getText())
                    && !"隐私政策".equals(item.getText()) && !"应用权限说明".equals(item.getText())
                    && !"第三方SDK列表".equals(item.getText()) && !"当前版本".equals(item.getText())
                    && !"消息推送".equals(item.getText())) {
                filteredList.add(item);
            }
            // Checked separately from the filter: the push entry is removed from the rows, but its
            // presence reveals the dedicated switch layout instead.
            if ("消息推送".equals(item.getText())) {
                notificationLayout.setVisibility(View.VISIBLE);
            }
            // Sets the divider flag on every incoming item, including the ones that were filtered
            // out, because the flag is set on the item objects themselves.
            item.setHideDivider(false);
        }
        // Appended after filtering, so the returned list always ends with this row and is never
        // empty. It has no URL set here, so onClick recognises it by its text.
        HomeMeFeatures.DataBean.ListBean loginItem = new HomeMeFeatures.DataBean.ListBean();
        loginItem.setText("账号管理");
        loginItem.setHideDivider(false);
        filteredList.add(loginItem);
        return filteredList;
    }

    /**
     * Must run after hideBack has been read and after activity has been captured, because both are
     * used here and in the callbacks this method starts.
     */
    private void initViews(View view) {
        taskLayout = view.findViewById(R.id.taskLay);
        uidText = view.findViewById(R.id.uid);
        LinearLayout backLayout = view.findViewById(R.id.back_lay);
        backLayout.setOnClickListener(this);
        notificationLayout = view.findViewById(R.id.notificationLay);
        TextView headTitle = view.findViewById(R.id.headTitleTv);
        headTitle.setText("关于我们");
        backLayout.setVisibility(hideBack ? View.GONE : View.VISIBLE);
        // The presenter reports back through onListLoaded or onFailed on this fragment. This call
        // only starts the request, so the rows appear later.
        VersionPresenter versionPresenter = new VersionPresenter(this);
        String token = AppConfig.getInstance().getToken();
        uidText.setText("Build:" + AppConfig.getInstance().getId());
        versionPresenter.loadData(token, "2");
        // Defaults to true, so the switch shows as on until the user turns it off.
        boolean show = AppPrefs.getBoolean("KEY_SHOW_PUSH_MSG", true);
        Switch notificationSwitch = view.findViewById(R.id.notificationSwitch);
        notificationSwitch.setChecked(show);
        // The listener is attached after setChecked, so restoring the saved state does not trigger
        // a write. Each later toggle writes the new state straight to AppPrefs.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean show) {
                if (show) {
                    AppPrefs.putBoolean("KEY_SHOW_PUSH_MSG", true);
                } else {
                    AppPrefs.putBoolean("KEY_SHOW_PUSH_MSG", false);
                }
            }
        });



    }


    /**
     * Stores the flag in the fragment arguments; onCreateView reads it back and uses false when it
     * is absent.
     */
    public static ToolSettingFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        ToolSettingFragment fragment = new ToolSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.activity == null) {
            return;
        }

    }

    @Override
    public void onClick(View view) {
        // The back row finishes the host. Any other click comes from a row built in onListLoaded,
        // whose tag is its item.
        if (view.getId() == R.id.back_lay && this.activity != null) {
            this.activity.finish();
            return;
        }
        HomeMeFeatures.DataBean.ListBean item = (HomeMeFeatures.DataBean.ListBean) view.getTag();
        // Views that carry no item tag are ignored.
        if (item == null) {
            return;
        }
        String url = item.getUrl();
        if (RouterUtil.isRouter(url)) {
            String router = RouterUtil.getRouter(url);
            // The upgrade row starts an update only when the server gave it a notice text;
            // otherwise a toast reports that there is no new version.
            if ("appUpgrade".equals(router)) {
                if (!TextUtils.isEmpty(item.getNotice())) {
                    checkAppUpdate();
                } else {
                    ToastUtil.showToast("没有新版本");
                }
            } else if ("xfqSet".equals(router)) {
                Intent intent = new Intent(this.activity, FloatingBallSettingActivity.class);
                startActivity(intent);
            } else if ("setMeal".equals(router)) {
                Intent intent = new Intent(this.activity, SetMobileFlowActivity.class);
                // Started from the activity rather than the fragment so that
                // overridePendingTransition applies the fade to this launch.
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            } else {
                // Unknown routes go to DispatchActivity with the notice. Concatenating with an
                // empty string turns a null notice into the text "null".
                DispatchActivity.start(this.activity, router, "" + item.getNotice());
            }
        } else {
            // Non-router URLs: the appended account row opens user settings in tool mode, and
            // every other row opens a web view.
            if ("账号管理".equals(item.getText())) {
                Intent intent = new Intent(this.activity, UserSettingActivity.class);
                intent.putExtra("isTool",true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this.activity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                // Falls back to the H5 URL when the item URL is empty or null.
                bundle.putString("Url", TextUtils.isEmpty(url) ? item.getH5Url() : url);
                bundle.putString("Task", "Login");
                bundle.putString("Title", item.getText());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured before initViews, which uses it for the row views and the updater.
        this.activity = getActivity();
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_tool_setting, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            hideBack = arguments.getBoolean("hideBack", false);
        }
        initViews(view);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onListLoaded(Object o, int type) {
        // Callback from VersionPresenter; the object is cast to the item list and type is not
        // used.
        List<HomeMeFeatures.DataBean.ListBean> results = filterItems((List<HomeMeFeatures.DataBean.ListBean>) o);
        if (results != null) {
            this.taskLayout.removeAllViews();
            this.taskLayout.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
            // A width of -1 is MATCH_PARENT and each row is 50dp tall. One params object is shared
            // by every row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ScreenUtils.dp2px(this.activity, 50.0f));
            if (!results.isEmpty()) {
                for (HomeMeFeatures.DataBean.ListBean item : results) {
                    BarView barView = new BarView(this.activity);
                    barView.setLayoutParams(layoutParams);
                    barView.setLeftText(item.getText());
                    TextView textViewRight = barView.getRightTextView();
                    barView.setLeftTextColor(Color.parseColor("#ffffff"));
                    textViewRight.setTextColor(Color.parseColor("#7dffffff"));
                    barView.setBackgroundColor(Color.parseColor("#2C3246"));
                    // Rows that have a notice show it with a suffix and a dot icon on the right.
                    // Rows without one hide the right text and clear any icon left on the view.
                    if (!TextUtils.isEmpty(item.getNotice())) {
                        textViewRight.setText(item.getNotice() + NoticeUtil.getSuffix(AppInfo.app));
                        textViewRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.home_me_icon_dot), null);
                        textViewRight.setVisibility(View.VISIBLE);
                    } else {
                        textViewRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        textViewRight.setVisibility(View.GONE);
                    }
                    barView.setLine(false);
                    // The tag is what onClick reads to route the tap.
                    barView.setTag(item);
                    barView.setOnClickListener(this);
                    taskLayout.addView(barView);
                }
            }
        }
    }

    @Override
    public void onFailed(String s, int type) {
        // Shows the presenter's failure message as a toast.
        ToastUtil.showToast(s);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();

    }

}
