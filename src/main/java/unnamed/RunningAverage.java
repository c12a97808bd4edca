/*
 * Keeps a float total and count, halving both at Integer.MAX_VALUE samples so the count cannot
 * overflow.
 */
package unnamed;

public class RunningAverage {
    private float total;
    private int count;

    public void addSample(float sample) {
        this.total += sample;
        ++this.count;
        if (this.count == Integer.MAX_VALUE) {
            this.total /= 2;
            this.count /= 2;
        }
    }
}
