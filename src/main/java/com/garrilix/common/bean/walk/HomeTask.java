package com.garrilix.common.bean.walk;

/** The home page's task list. */
public class HomeTask {

    /**
     * Holds ListBean only; the rows are its nested type.
     */
    public static class DataBean {

        /** A task row: "yjsd" the one-key speed-up, "power_reward_btn" the charge reward. */
        public static class ListBean {
            private String title;
            private String type;
            /** Seconds until it can be done again. */
            private int countdown;

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public int getCountdown() {
                return countdown;
            }

            /**
             * Lets a timer count the seconds down in place. At 0 the row can be done again.
             */
            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }
        }
    }
}
