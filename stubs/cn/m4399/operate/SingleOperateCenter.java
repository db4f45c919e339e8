package cn.m4399.operate;

import android.content.Context;

import cn.m4399.recharge.RechargeOrder;

/**
 * Stand-in for the 4399 operate center (outside code, a billing service): no payment is made, so
 * every recharge answers unpaid, unless a test's own call to setAnswerPaid says otherwise.
 */
public class SingleOperateCenter {

	public interface SingleRechargeListener {
		void onRechargeFinished(boolean success, String msg);

		boolean notifyDeliverGoods(boolean shouldDeliver, RechargeOrder o);
	}

	private static SingleOperateCenter instance;
	private static boolean answerPaid;
	private SingleRechargeListener listener;

	public static SingleOperateCenter getInstance() {
		if (instance == null) {
			instance = new SingleOperateCenter();
		}
		return instance;
	}

	/** For tests only. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public void init(Context context, SingleRechargeListener listener) {
		this.listener = listener;
	}

	public void recharge(Context context, String amount, String productName) {
		listener.notifyDeliverGoods(answerPaid, new RechargeOrder(amount, productName));
		listener.onRechargeFinished(answerPaid, answerPaid ? "paid" : "unpaid");
	}
}
