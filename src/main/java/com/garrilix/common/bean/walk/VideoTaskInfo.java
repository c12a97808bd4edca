/*
 * Wraps the reward-video row's data in one nested DataBean; getData returns null until data is
 * filled.
 */
package com.garrilix.common.bean.walk;

/** The reward-video task row. */
public class VideoTaskInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String task;
        private String title;
        /** Seconds until the next video. */
        private int remain_time;

        public String getTask() {
            return task;
        }

        public String getTitle() {
            return title;
        }

        public int getRemain_time() {
            return remain_time;
        }

        /**
         * The only setter in the class; task and title have none, so only remain_time can change
         * after the object is filled.
         */
        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }
    }
}
