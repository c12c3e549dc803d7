package app.agent;

public abstract class PercentageCalculator {
  public int toPercentage(int value) {
    int percentage = (value - getLowerBound()) * 100 / (getLowerBound() - getUpperBound()) + 100;

    if (percentage < 0) {
      percentage = 0;
    } else if (percentage > 100) {
      percentage = 100;
    }

    return percentage;
  }

  protected abstract int getLowerBound();

  protected abstract int getUpperBound();
}
