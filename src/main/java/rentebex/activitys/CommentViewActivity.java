/*
 * Shows a level's comment list. onCreate reads token, levelKey and group from the intent, binds
 * CommentAdapter to the comments list and calls loadComments. loadComments posts to the comment
 * API and appends one row per returned item before notifying the adapter. If an interstitial
 * provider has a view, that view is attached to the first row under "bannerview". Both the close
 * button and the back key go through close.
 */
package rentebex.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdManager;
import app.ads.SdkFacade;
import app.logdialog.BaseActivity;
import app.logdialog.CommentAdapter;
import app.model.AdItemJson;
import sdk.ad.base.AdView;
import sdk.ad.base.AdViewProvider;
import sdk.ad.callback.CloseCallback;
import sdk.ad.callback.JsonResultListener;
import sdk.api.ApiClient;
import sdk.util.Logger;

import rentebex.baseframe.kengsdk.R;

/**
 * 关卡评论列表。extras: "token"、"levelKey"、"group"（SdkFacade.openComment）。
 * 关闭时回调 SdkFacade.commentCallback。
 */
public class CommentViewActivity extends BaseActivity {

    public ListView listView;
    public Button closeButton;
    public CommentAdapter adapter;
    /**
     * The list given to CommentAdapter; loadComments appends rows to it and then calls
     * notifyDataSetChanged.
     */
    public List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();

    public String token;
    public String levelKey;
    public String group;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_comment_view);

        token = getIntent().getStringExtra("token");
        levelKey = getIntent().getStringExtra("levelKey");
        group = getIntent().getStringExtra("group");

        listView = findViewById(R.id.comment_listview);
        adapter = new CommentAdapter(this, comments, R.layout.rentebex_comment_listitem,
                new String[]{}, new int[]{}, token);
        listView.setAdapter(adapter);

        closeButton = findViewById(R.id.comment_closebtu);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        loadComments();
    }

    /**
     * 拉取关卡评论：{levelKey, group, token} → {"code":0,"data":[{cid, nickname, content, praiseCount, man}]}
     */
    public void loadComments() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("levelKey", levelKey);
        params.put("group", group);
        params.put("token", token);
        // A transport failure via onMessage or a non-zero code only logs; the list stays as it
        // was.
        ApiClient.post("level/api/getCommentList", params, new JsonResultListener() {
            @Override
            public void onMessage(String message) {
                Logger.log("评论获取失败：" + message);
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    if (object.getInt("code") != 0) {
                        Logger.log("评论获取失败：" + object);
                        return;
                    }
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        Map<String, Object> row = new HashMap<String, Object>();
                        // Each row keeps the whole returned item, wrapped in AdItemJson, under
                        // "commentdata".
                        row.put("commentdata", new AdItemJson(data.getJSONObject(i)));
                        // 随机头像，CommentAdapter 乘以12取编号
                        row.put("icon", Math.random());
                        comments.add(row);
                    }
                    // 有广告View时放在第一条评论里
                    View bannerView = getBannerView();
                    // The banner rides on row 0, so it is only added when at least one comment
                    // arrived.
                    if (bannerView != null && !comments.isEmpty()) {
                        comments.get(0).put("bannerview", bannerView);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "YOUR_API_SIGN_KEY");
    }

    /**
     * Returns the view of the first provider, in the order of the map's values, whose ad and view
     * are both non-null. Returns null when there is no such map or no such provider.
     */
    public View getBannerView() {
        if (AdManager.interstitialAds == null) {
            return null;
        }
        for (AdViewProvider provider : AdManager.interstitialAds.values()) {
            AdView ad = provider.getAd();
            if (ad != null && ad.getView() != null) {
                return ad.getView();
            }
        }
        return null;
    }

    /**
     * The callback is called before finish; with no commentCallback set, the screen just closes.
     */
    public void close() {
        CloseCallback callback = SdkFacade.commentCallback;
        if (callback != null) {
            callback.onClose();
        }
        finish();
    }

    /**
     * Routed through close so that back behaves like the close button and the callback still
     * fires.
     */
    @Override
    public void onBackPressed() {
        close();
    }
}
