/*
 * Holds the reward home page's header data. The user's data and the slot list come through the
 * constructor. The battery status is set later and starts at 0, and the sign-in entry is a fixed
 * object of its own.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/** The reward home page's header: the user's data, the battery status and the red-packet slots. */
public class HomeMainUserInfo {
    private HomeMainUserDataBean data;
    private int batteryStatus;
    /**
     * Built eagerly and given no setter, so getHomeSignTask never returns null.
     */
    private HomeSignTask homeSignTask = new HomeSignTask();
    private List<MainHeaderTaskBean> taskBeanList;

    public HomeMainUserInfo(HomeMainUserDataBean data, List<MainHeaderTaskBean> taskBeanList) {
        this.data = data;
        this.taskBeanList = taskBeanList;
    }

    public HomeMainUserDataBean getData() {
        return data;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public HomeSignTask getHomeSignTask() {
        return homeSignTask;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }
}
