/*
 * Plain mutable record of one order; all fields are public and set once by the constructor.
 */
package app.model;

/**
 * 订单数据：state 0 待发货，1 已发货，2 无效。
 */
public class OrderItem {
	public String orderId;
	public int payId;
	public String name;
	public String description;
	/**
	 * The price is a float, so amounts like 0.1 are not held exactly.
	 */
	public float price;
	public int state;
	public String time;

	public OrderItem(String orderId, int payId, String name, String description, float price, int state, String time) {
		this.orderId = orderId;
		this.payId = payId;
		this.name = name;
		this.description = description;
		this.price = price;
		this.state = state;
		this.time = time;
	}

	@Override
	public String toString() {
		// Leaves out name, description and price, so a log line shows only ids, state and time.
		return "{orderId=" + orderId + ", payId=" + payId + ", state=" + state + ", time=" + time + "}";
	}
}
