/*
 * Carries one set of flow-related gold values: a reward total, a count held as a long, the gold
 * just added, the most gold this flow can give, and a full flag. The single constructor sets all
 * five together, and each has a plain getter and setter. No code links the values, so the full
 * flag is not derived from the added gold and the cap.
 */
package com.garrilix.common.bean.cddr;

public class FlowNetEvent {

    private double flowRewardGoldCount;
    private long flowNetCount;
    private double addGold;//当前得到的金币
    private double flow_max_gold;//当前流量最多获取的金币
    /**
     * The false initializer is always overwritten, since the only constructor assigns the flag.
     */
    private boolean isFull = false;

    public FlowNetEvent(double flowRewardGoldCount, long flowNetCount, double addGold, double flow_max_gold, boolean isFull) {
        this.flowRewardGoldCount = flowRewardGoldCount;
        this.flowNetCount = flowNetCount;
        this.addGold = addGold;
        this.flow_max_gold = flow_max_gold;
        this.isFull = isFull;
    }

    public double getAddGold() {
        return addGold;
    }

    public long getFlowNetCount() {
        return flowNetCount;
    }

    public double getFlowRewardGoldCount() {
        return flowRewardGoldCount;
    }

    public double getFlow_max_gold() {
        return flow_max_gold;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setAddGold(double addGold) {
        this.addGold = addGold;
    }

    public void setFlowNetCount(long flowNetCount) {
        this.flowNetCount = flowNetCount;
    }

    public void setFlowRewardGoldCount(double flowRewardGoldCount) {
        this.flowRewardGoldCount = flowRewardGoldCount;
    }

    public void setFlow_max_gold(double flow_max_gold) {
        this.flow_max_gold = flow_max_gold;
    }

    /**
     * Together with isFull() this forms the boolean property pair named "full".
     */
    public void setFull(boolean full) {
        isFull = full;
    }
}
