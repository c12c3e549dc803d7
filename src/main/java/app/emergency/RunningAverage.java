package app.emergency;

/**
 * Sums the added values and counts them, and returns their mean, or zero when nothing was added.
 * For example, adding 8 and then 10 gives 9. reset starts a fresh window.
 */
public class RunningAverage {

    private int count;
    private double baseline;
    private double sum;

    public RunningAverage() {
        this.reset();
    }

    public int getCount() {
        return this.count;
    }

    public double getAverage() {
        if(this.count == 0) {
            return 0.0D;
        } else {
            double avg = this.sum / (double)this.count;
            return avg;
        }
    }

    public void add(double value) {
        this.sum += value;
        this.count++;
    }

    public void reset() {
        this.sum = 0.0D;
        this.baseline = 0.0D;
        this.count = 0;
    }
}
