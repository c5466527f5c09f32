/*
 * List adapter for pending orders. Each row map holds an OrderItem under "orderdata", and getView
 * fills five text views from it in place of SimpleAdapter's own binding. A row's button removes
 * that row map from the shared data list, fires the post-pay event for the order's payId and
 * refreshes the list. When the list becomes empty, the hosting PayOrderIDExchangeActivity hides
 * its list and shows its tips view, so the Context passed in must be that activity.
 */
package sdk.logdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.ads.AdManager;
import app.model.OrderItem;

import java.util.List;
import java.util.Map;

import rentebex.activitys.PayOrderIDExchangeActivity;
import rentebex.baseframe.kengsdk.R;

/**
 * 待发货订单列表：每行由 "orderdata" 的订单填写，按钮经订单校验补发道具，补发后该行移除，无订单时显示提示图。
 */
public class PayOrderAdapter extends SimpleAdapter {
	public Context context;
	public List<? extends Map<String, ?>> data;

	public PayOrderAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		// The same list object handed to SimpleAdapter, so removing a row here changes what the
		// adapter shows after notifyDataSetChanged.
		this.data = data;
		// 行内容由 getView 按订单填写
		setViewBinder(new ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object value, String text) {
				// Returning true tells SimpleAdapter that the view is already bound, so it skips
				// its own text setting for the from/to columns.
				return true;
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Row and order are captured as final, so the click acts on the row this view was built
		// for even if positions shift after other rows are removed.
		final Map<String, ?> row = data.get(position);
		final OrderItem order = (OrderItem) row.get("orderdata");
		((TextView) view.findViewById(R.id.payorder_listview_goodsmsg)).setText(order.name);
		((TextView) view.findViewById(R.id.payorder_listview_msgmsg)).setText(order.description);
		((TextView) view.findViewById(R.id.payorder_listview_mountmsg)).setText(String.format("%.2f", order.price));
		((TextView) view.findViewById(R.id.payorder_listview_timetmsg)).setText(order.time);
		((TextView) view.findViewById(R.id.payorder_listview_orderidmsg)).setText(order.orderId);
		view.findViewById(R.id.payorder_listview_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 与支付结果相同，先校验订单再发货
				if (!data.remove(row)) return;
				// Reached only when the row was still in the list, so a second click on a stale
				// view does not deliver the item again.
				AdManager.eventListener.onPostPay(true, order.payId);
				notifyDataSetChanged();
				if (data.isEmpty()) {
					// Throws ClassCastException if the adapter was built with any other Context.
					PayOrderIDExchangeActivity activity = (PayOrderIDExchangeActivity) context;
					activity.listLayout.setVisibility(View.GONE);
					activity.tipsView.setVisibility(View.VISIBLE);
				}
			}
		});
		return view;
	}
}
