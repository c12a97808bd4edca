/*
 * Carries one set of power-related gold values: a reward total, the gold just added, the most gold
 * this power level can give, and a full flag. The single constructor sets all four, each with a
 * plain getter and setter. Nothing checks that added gold stays within the cap.
 */
package com.garrilix.common.bean.cddr;

public class PowerGoldEvent {
    private double powerRewardGoldCount;
    private double addGold;//当前得到的金币
    private double power_max_gold;//当前电量最多获取的金币
    /**
     * Always replaced by the constructor's argument, because no other constructor exists.
     */
    private boolean isFull = false;

    public PowerGoldEvent(double powerRewardGoldCount, double addGold, double power_max_gold, boolean isFull) {
        this.powerRewardGoldCount = powerRewardGoldCount;
        this.addGold = addGold;
        this.power_max_gold = power_max_gold;
        this.isFull = isFull;
    }

    public double getAddGold() {
        return addGold;
    }

    public double getPowerRewardGoldCount() {
        return powerRewardGoldCount;
    }

    public double getPower_max_gold() {
        return power_max_gold;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setAddGold(double addGold) {
        this.addGold = addGold;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public void setPowerRewardGoldCount(double powerRewardGoldCount) {
        this.powerRewardGoldCount = powerRewardGoldCount;
    }

    public void setPower_max_gold(double power_max_gold) {
        this.power_max_gold = power_max_gold;
    }
}
