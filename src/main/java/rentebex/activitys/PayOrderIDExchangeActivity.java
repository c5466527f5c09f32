/*
 * Lists the orders from SdkCore.orders whose state is 0 in a ListView, or shows a tips view when
 * there are none. openActivity launches this screen from the activity stored in
 * AppUtil.currentActivity. onCreate filters the orders, wraps each in a row map and hands the rows
 * to a PayOrderAdapter, and the close button finishes the screen.
 */
package rentebex.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import sdk.core.SdkCore;
import app.logdialog.BaseActivity;
import sdk.logdialog.PayOrderAdapter;
import app.model.OrderItem;
import sdk.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rentebex.baseframe.kengsdk.R;

public class PayOrderIDExchangeActivity extends BaseActivity {

    public Button closeButton;
    public ListView listView;
    public PayOrderAdapter adapter;

    public LinearLayout listLayout;
    public ImageView tipsView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rentebex_payorderexchange_view);


        this.listLayout = this.findViewById(R.id.payorder_listviewlayout);
        // Both views start hidden, and exactly one is made visible once the orders are counted.
        this.listLayout.setVisibility(View.GONE);
        this.tipsView = this.findViewById(R.id.payorder_viewtips);
        this.tipsView.setVisibility(View.GONE);


        this.listView = this.findViewById(R.id.payorder_listview);
        // 禁用越界滚动效果
        this.listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // 列表数据源，放订单信息
        ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

        ArrayList<OrderItem> orders = new ArrayList<OrderItem>();
        // 订单数据遍历
        for (int i = SdkCore.orders.size(); --i >= 0; ) {
            OrderItem order = SdkCore.orders.get(i);
            if (order.state == 0) {
                orders.add(order);
            }
        }

        // 对比视图加载
        if (orders.size() == 0) {
            this.listLayout.setVisibility(View.GONE);
            this.tipsView.setVisibility(View.VISIBLE);
        } else {
            this.listLayout.setVisibility(View.VISIBLE);
            this.tipsView.setVisibility(View.GONE);
            for (int i = 0; i < orders.size(); i++) {
                Map<String, Object> row = new HashMap<String, Object>();
                // Each row holds only the OrderItem under orderdata; the six from keys given to
                // the adapter pair by index with the six view ids.
                row.put("orderdata", orders.get(i));
                rows.add(row);
            }
        }
        // The adapter is still set when the list is empty, with zero rows.
        this.adapter = createAdapter(rows);
        this.listView.setAdapter(adapter);

        closeButton = findViewById(R.id.payorder_view_closebtu);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public static void openActivity() {
        // currentActivity must hold an Activity, since it is cast before startActivity;
        // AuthenticationActivity and GameStartActivity set it in their onCreate.
        Context activity = AppUtil.currentActivity;
        Intent intent = new Intent(activity,
                PayOrderIDExchangeActivity.class);
        ((Activity) activity).startActivity(intent);

    }

    public PayOrderAdapter createAdapter(ArrayList<Map<String, Object>> rows) {
        return new PayOrderAdapter(this,
                rows,  // 数据源
                R.layout.rentebex_payorderexchange_listview_item,  // ListItem的XML实现

                //动态数组与ListItem对应的子项
                new String[]{"goodsmsg", "msgmsg", "mountmsg", "timemsg", "orderidmsg", "btu"},

                //ListItem 布局中对应的控件 ID
                new int[]{
                        R.id.payorder_listview_goodsmsg,
                        R.id.payorder_listview_msgmsg,
                        R.id.payorder_listview_mountmsg,
                        R.id.payorder_listview_timetmsg,
                        R.id.payorder_listview_orderidmsg,
                        R.id.payorder_listview_button
                }
        );
    }

}
