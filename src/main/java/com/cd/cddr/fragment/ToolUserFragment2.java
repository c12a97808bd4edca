/*
 * Builds a user page with avatar, name, usage days, battery level, a grid and a list, filled from
 * UsagePresenter, which is refreshed on each onResume. onDataLoaded turns each returned entry back
 * into JSON and posts it to MessageHandler with the entry type as message code. The handler parses
 * it into the bean for that code and updates the matching view. Grid taps run tool tasks through
 * runWithPermission, which keeps the task in pendingActions and, when usage access is missing,
 * shows a dialog leading to system settings; onActivityResult runs the pending task once the check
 * passes. List taps route by URL to screens or a web view.
 */
package com.cd.cddr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cd.cddr.R;
import com.cd.cddr.activity.ChargePhoneInfoActivity;
import com.cd.cddr.activity.FloatingBallSettingActivity;
import com.cd.cddr.activity.PhoneBoostActivity;
import com.cd.cddr.activity.ResultActivity;
import com.cd.cddr.activity.SetMobileFlowActivity;
import com.cd.cddr.activity.SettingGuideActivity;
import com.cd.cddr.activity.ToolSettingActivity;
import com.garrilix.walk.dialog.DialogAskPermission;
import com.cd.cddr.view.BatteryProgressView;
import com.cd.cddr.view.ToolUserGridView;
import com.cd.cddr.view.ToolUserRecycerView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.ccy.ToolUserData1;
import com.garrilix.common.bean.ccy.ToolUserList;
import com.garrilix.common.bean.cddr.ToolUserData2Bean;
import com.garrilix.common.bean.cddr.ToolUserData4Bean;
import com.garrilix.common.bean.cddr.ToolUserList2;
import com.garrilix.common.bean.cddr.ToolUserList4;
import com.garrilix.common.bean.cddr.ToolUserResultBean;
import com.garrilix.common.utils.BatteryUtils;
import com.garrilix.common.utils.Config;
import com.garrilix.common.utils.FunctionUtils;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.utils.PermissionUtils;
import com.garrilix.walk.utils.RouterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AppConfig;
import unnamed.UsageContract;
import unnamed.UsagePresenter;

public class ToolUserFragment2 extends BaseFragment implements View.OnClickListener, UsageContract.RequestCallback, ToolUserRecycerView.OnAgreementClickListener, ToolUserGridView.OnToolUserClickListener {
    private Activity activity;
    /**
     * runWithPermission and onRequestPermissionsResult clear this queue, but runPendingActions
     * does not. A task run from onActivityResult therefore stays queued until the next
     * runWithPermission call.
     */
    private List<Callable<Void>> pendingActions = new ArrayList<>();
    private ImageView avatarView;

    private TextView userNameText, useDaysText, userIdText;
    ToolUserRecycerView recyclerView;
    BatteryProgressView batteryView;
    private ToolUserGridView toolGridView;
    private UsagePresenter presenter;
    /**
     * Created together with the fragment, so messages are handled on the looper of the thread that
     * constructed it.
     */
    private MessageHandler handler = new MessageHandler();

    /**
     * Receives one message per data entry from onDataLoaded. msg.what is the entry type, and the
     * data bundle holds the entry as JSON under resultDateKey.
     */
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Ignores the message when the fragment is destroyed or the views are not bound yet,
            // so a message that arrives late after teardown does nothing.
            if (!isFragmentDestroyed() && userNameText != null && useDaysText != null && gson != null && msg != null && msg.getData() != null && avatarView != null && toolGridView != null) {
                String json;
                switch (msg.what) {
                    case 2:
                        //处理基本信息
                        json = msg.getData().getString(resultDateKey);
                        ToolUserData1 basicInfo = gson.fromJson(json, ToolUserData1.class);
                        // The name line joins nickname and uid with no separator, e.g. abc and 12
                        // give abc12.
                        Glide.with(getContext()).load(basicInfo.getUserhead()).into(avatarView);
                        userNameText.setText(basicInfo.getNickname() + basicInfo.getUid());
                        // Concatenating with an empty string turns whatever type the bean returns
                        // into text.
                        useDaysText.setText(basicInfo.getUse_day() + "");
                        break;
                    case 5:
                        //睡眠数据
                        json = msg.getData().getString(resultDateKey);
                        ToolUserData4Bean sleepData = gson.fromJson(json, ToolUserData4Bean.class);
                        ArrayList<ToolUserList4> sleepList = (ArrayList<ToolUserList4>) sleepData.getList();
                        recyclerView.setSleepDateLists(sleepList);
                        break;
                    case 14:
                        //数据看板
                        json = msg.getData().getString(resultDateKey);
                        ToolUserData2Bean dashboard = gson.fromJson(json, ToolUserData2Bean.class);
                        ArrayList<ToolUserList2> dashboardList = (ArrayList<ToolUserList2>) dashboard.getList();
                        toolGridView.setFontDateList(dashboardList);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shared key: onDataLoaded writes the JSON under it and the handler reads it back.
     */
    String resultDateKey = "resultDate";
    /**
     * One Gson instance serves both the serialising step in onDataLoaded and the parsing step in
     * the handler.
     */
    Gson gson = new Gson();

    public static ToolUserFragment2 newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        ToolUserFragment2 fragment = new ToolUserFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the usage access screen with request code 112, which onActivityResult checks, then
     * launches the guide screen right after it.
     */
    private void openUsageAccessSettings() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivityForResult(intent, 112);
        startActivity(new Intent(activity, SettingGuideActivity.class));
    }

    /**
     * Opens the boost screen when FunctionUtils says the function should run, and otherwise the
     * result page directly. It returns null only to fit Callable<Void>.
     */
    private Void powerSavingTask() throws Exception {
        Config.FUNCTION func = Config.FUNCTION.POWER_SAVING;
        if (FunctionUtils.shouldRun(func)) {
            PhoneBoostActivity.start(activity, func);
        } else {
            openResultPage(func);
        }
        return null;
    }

    private void initViews(View view) {
        avatarView = view.findViewById(R.id.tool_user_avatar);
        userNameText = view.findViewById(R.id.user_name);
        TextView totalStepText = view.findViewById(R.id.total_step);
        useDaysText = view.findViewById(R.id.tool_user_h_day);
        recyclerView = view.findViewById(R.id.tool_user_RecycerView);
        batteryView = view.findViewById(R.id.tool_user_batteryImg);
        // With a maximum of 100, the battery level is used directly as the progress, e.g. level 40
        // fills 40 of 100.
        batteryView.setMax(100.0f);
        batteryView.completeProgress();
        int level = BatteryUtils.getBatteryLevel(getContext());//电量信息
        batteryView.setProgress(level);
        recyclerView.setOnClickItemListener(this);
        userIdText = view.findViewById(R.id.user_id);
        toolGridView = view.findViewById(R.id.toolUser_Gridinfo);
        toolGridView.setOnClickItemListener(this);
        userIdText.setText("用户ID:" + AppConfig.getInstance().getId());
    }

    private Void phoneBoostTask() throws Exception {
        Config.FUNCTION func = Config.FUNCTION.PHONE_BOOST;
        if (FunctionUtils.shouldRun(func)) {
            PhoneBoostActivity.start(activity, func);
        } else {
            openResultPage(func);
        }
        return null;
    }

    /**
     * Each request code re-checks the matching permission rather than trusting resultCode, and
     * pending tasks run only when that check passes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112:
                if (PermissionUtils.hasUsageStatsPermission(activity)) {
                    runPendingActions();
                }
                break;
            case 113:
                // canDrawOverlays and canWrite are available only from API 23, so on older devices
                // codes 113 and 115 never run the tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)) {
                    runPendingActions();
                }
                break;
            case 114:
                if (PermissionUtils.hasNotificationPolicyAccess(activity)) {
                    runPendingActions();
                }
                break;
            case 115:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(activity)) {
                    runPendingActions();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.homeMeSetIv) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版我的界面";

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_tool_user2, container, false);
        Bundle arguments = getArguments();
        boolean hideBack = false;
        if (arguments != null) {
            hideBack = arguments.getBoolean("hideBack", false);
        }
        presenter = new UsagePresenter(getContext(), this);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs and then clears the queue only for codes 111 or 118, and only when the first result is
     * granted. Any other result leaves the queue untouched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 检查请求码以及用户是否授予了权限
        if ((requestCode == 111 || requestCode == 118) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 用户授予了权限，执行任务
            for (Callable<Void> act : pendingActions) {
                try {
                    act.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pendingActions.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is null until onCreateView. Because resume follows view creation, this refresh
        // also loads the data the first time the page is shown.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Runs each queued task in order, printing any exception and continuing with the next task;
     * the queue is left as it is.
     */
    public void runPendingActions() {
        for (Callable<Void> act : pendingActions) {
            try {
                act.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the queue with this single task. Below API 21, or when usage access is already
     * granted, the task runs at once and its exception reaches the caller. Otherwise a dialog is
     * shown whose callback opens the usage access settings, and the task waits for
     * onActivityResult with code 112.
     */
    public void runWithPermission(Callable<Void> act) throws Exception {
        pendingActions.clear();
        pendingActions.add(act);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !PermissionUtils.hasUsageStatsPermission(activity)) {
            DialogAskPermission dialog = DialogAskPermission.newInstance(Settings.ACTION_USAGE_ACCESS_SETTINGS, () -> openUsageAccessSettings());
            dialog.show(getChildFragmentManager(), DialogAskPermission.class.getName());
        } else {
            act.call();
        }

    }

    @Override
    public void onDataLoaded(Object data, int type, String msg) {
        if (!isFragmentDestroyed() && gson != null && handler != null && data != null) {
            ToolUserResultBean resultBean = (ToolUserResultBean) data;
            List<ToolUserList> lists = resultBean.getList();
            for (int i = 0; i < lists.size(); i++) {
                Object obj = lists.get(i).getData();
                String json = gson.toJson(obj);
                Message message = handler.obtainMessage();
                message.what = lists.get(i).getType();
                Bundle bundle = new Bundle();
                bundle.putString(resultDateKey, json);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onResultEmpty(boolean hasCache, int type, String msg) {
    }


    /**
     * The function id is added as an extra only when func is non-null.
     */
    public void openResultPage(Config.FUNCTION func) {
        Intent intent = new Intent(activity, ResultActivity.class);
        if (func != null)
            intent.putExtra("data open result screen", func.id);
        startActivity(intent);
    }


    /**
     * Dispatches on the grid item's display text; any other text does nothing. Exceptions from
     * runWithPermission are printed and go no further.
     */
    @Override
    public void onItemClick(ToolUserList2 data) {
        switch (data.getText()) {
            case "一键省电":
                try {
                    runWithPermission(() -> phoneBoostTask());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "手机降温":
                try {
                    runWithPermission(() -> powerSavingTask());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "电池信息":
                startActivity(new Intent(getContext(), ChargePhoneInfoActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void initImmersionBar() {
        // White status and navigation bars with dark status-bar font, so that the icons stay
        // visible on white.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .navigationBarDarkIcon(true, 0.2f)
                .init();
    }


    /**
     * Router URLs go to specific screens, and unknown routes go to DispatchActivity with the URL.
     * Non-router URLs open in a web view titled with the item text.
     */
    @Override
    public void onItemClick(ToolUserList4 data) {
        if (data == null) {
            return;
        }
        String url = data.getUrl();
        if (RouterUtil.isRouter(url)) {
            String router = RouterUtil.getRouter(url);
            // The upgrade and version routes are matched here so that they take no action instead
            // of falling through to DispatchActivity.
            if ("appUpgrade".equals(router) || "version".equals(router)) {
            } else if ("xfqSet".equals(router)) {
                Intent intent = new Intent(this.activity, FloatingBallSettingActivity.class);
                startActivity(intent);
            } else if ("setMeal".equals(router)) {
                Intent intent = new Intent(this.activity, SetMobileFlowActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            } else if ("about".equals(router)) {
                startActivity(new Intent(this.activity, ToolSettingActivity.class));
            } else if ("zxzh".equals(router)) {
                Intent intent = new Intent(this.activity, UserSettingActivity.class);
                intent.putExtra("isTool", true);
                startActivity(intent);
            } else {
                DispatchActivity.start(this.activity, router, "" + data.getUrl());
            }
        } else {
            Intent intent = new Intent(this.activity, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Url", url);
            bundle.putString("Task", "Login");
            bundle.putString("Title", data.getText());
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }
}
