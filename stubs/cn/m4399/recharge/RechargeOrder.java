package cn.m4399.recharge;

/** Stand-in for the 4399 recharge order (outside code): the amount in yuan and the product. */
public class RechargeOrder {
	private final String amount;
	private final String productName;

	public RechargeOrder(String amount, String productName) {
		this.amount = amount;
		this.productName = productName;
	}

	@Override
	public String toString() {
		return "RechargeOrder{amount=" + amount + ", productName=" + productName + "}";
	}
}
