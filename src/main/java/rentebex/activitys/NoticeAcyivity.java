/*
 * Lists the announcements already held in SdkFacade.dataStore.announcementItems, turning each
 * item's "title" and "content" into one SimpleAdapter row. With no items, the list is hidden and
 * the tips image is shown instead. Opening the screen stores a click flag in SdkCore, and the
 * close button only finishes.
 */
package rentebex.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.SdkFacade;
import app.logdialog.BaseActivity;
import app.model.AdConfigJson;
import sdk.core.SdkCore;

import rentebex.baseframe.kengsdk.R;

/**
 * 公告列表：显示 SdkFacade.dataStore 已加载的公告（"title"、"content"），没有公告时显示提示图。
 */
public class NoticeAcyivity extends BaseActivity {

    public ListView listView;
    public ImageView tipsView;
    public Button closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_notice_view);

        // 点击弹窗标志
        SdkCore.saveString("k_click_Notice", "click");

        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // Rows are built once in onCreate; items added to the store later are not shown while this
        // screen stays open.
        for (AdConfigJson item : SdkFacade.dataStore.announcementItems) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("title", item.getString("title"));
            row.put("content", item.getString("content"));
            rows.add(row);
        }

        listView = findViewById(R.id.notice_listview);
        tipsView = findViewById(R.id.notice_viewtips);
        // The from and to arrays pair by index: "title" fills notice_item_title and "content"
        // fills notice_item_content.
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.rentebex_notice_listitem,
                new String[]{"title", "content"},
                new int[]{R.id.notice_item_title, R.id.notice_item_content}));
        // Exactly one of the list and the tips image is visible, decided by whether any row was
        // built.
        listView.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        tipsView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);

        closeButton = findViewById(R.id.notice_closebtu);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
