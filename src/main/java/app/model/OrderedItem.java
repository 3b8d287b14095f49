/*
 * Base item carrying a fixed integer order; subclasses supply the Comparable comparison.
 */
package app.model;

public abstract class OrderedItem implements Comparable {
  public final int order;

  public OrderedItem(int order) {
    this.order = order;
  }

  public int getOrder() {
    return order;
  }
}
