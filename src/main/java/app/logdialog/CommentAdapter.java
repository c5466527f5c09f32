/*
 * Binds comment rows, where each row map holds an AdItemJson under "commentdata", a Double under
 * "icon" and an optional banner View under "bannerview". getView fills the avatar, nickname, text
 * and like count, moves the banner into the row and wires the like button. A like is remembered
 * per comment id in SdkCore under "k_commentZanState" plus the id. When that key exists, the row
 * shows the liked image and the server count plus one, and the button is disabled. A like click
 * stores the key first and then posts the token and id to the commentPraise endpoint.
 */
package app.logdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.AdItemJson;
import sdk.ad.callback.JsonResultListener;
import sdk.api.ApiClient;
import sdk.core.SdkCore;
import sdk.util.AppUtil;
import sdk.util.Logger;
import rentebex.baseframe.kengsdk.R;

public class CommentAdapter extends SimpleAdapter{
	/**
	 * The same list handed to SimpleAdapter; getView reads each row from it by position.
	 */
	public List<Map<String, Object>>data;
	/**
	 * Login token sent with each like; null, the text "null" or an empty string means the user is
	 * not logged in.
	 */
	public String token;
	public CommentAdapter(Context context,List<Map<String, Object>> data, int resource, String[] from,
			int[] to,String token) {
		super(context, data, resource, from, to);
		this.data = data;
		
		this.token = token;
	}
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        
        // Each row's "commentdata" must be an AdItemJson, or these casts throw.
        final String content = ((AdItemJson) data.get(position).get("commentdata")).getString("content");
        final String nickname = ((AdItemJson) data.get(position).get("commentdata")).getString("nickname");
        final String man = ((AdItemJson) data.get(position).get("commentdata")).getString("man");
        String praiseCount = ((AdItemJson) data.get(position).get("commentdata")).getString("praiseCount");
        // A null count or the text "null" becomes "0", so parseInt below never gets null.
        final String praise  = (praiseCount == null|| praiseCount.equals("null"))?"0":praiseCount;
        final String cid = ((AdItemJson) data.get(position).get("commentdata")).getString("cid");
        
        ImageView icon = view.findViewById(R.id.comment_item_icon);
        TextView username = view.findViewById(R.id.comment_item_username);
        TextView usercomment = view.findViewById(R.id.comment_item_usercomment);
        final ImageButton zan = view.findViewById(R.id.comment_item_zan);
        final TextView zannum = view
                .findViewById(R.id.comment_item_zannum);

        final RelativeLayout bannerLayout = view.findViewById(R.id.comment_item_bannerad);
        
        // Both views are tagged with the row position; setBannerVisible later replaces the banner
        // tag when a banner is present.
        zan.setTag(position);
        bannerLayout.setTag(position);
        
        
        // A stored key means this device already liked the comment, so the shown count adds one
        // locally, e.g. a server count of 41 is shown as 42.
        if(SdkCore.getString("k_commentZanState"+cid) != null){
            zan.setClickable(false);
        	zan.setBackgroundResource(R.drawable.rentebex_cv_6);
            setPraiseCount(zannum,String.valueOf(Integer.parseInt(praise) + 1));
        }else {
        	zan.setBackgroundResource(R.drawable.rentebex_cv_2);
        	setPraiseCount(zannum,praise);
		}
        
        //设置用户头像
        double headicon =  (double) data.get(position).get("icon");
        // The "icon" value must be a Double for the cast above; it is scaled by 12 and truncated,
        // e.g. 0.3 gives 3.6 and then index 3, while 1.0 or more gives 12 or above.
        int headIconnum = (int) (headicon*12);
        int headiconid = 0;
        
        if(headIconnum == 0 ){
        	headiconid = R.drawable.ksdk_personal_touxiang0;
        }else if(headIconnum == 1){
        	headiconid = R.drawable.ksdk_personal_touxiang1;
        }else if(headIconnum == 2){
        	headiconid = R.drawable.ksdk_personal_touxiang2;
        }else if(headIconnum == 3){
        	headiconid = R.drawable.ksdk_personal_touxiang3;
        }else if(headIconnum == 4){
        	headiconid = R.drawable.ksdk_personal_touxiang4;
        }else if(headIconnum == 5){
        	headiconid = R.drawable.ksdk_personal_touxiang5;
        }else if(headIconnum == 6){
        	headiconid = R.drawable.ksdk_personal_touxiang6;
        }else if(headIconnum == 7){
        	headiconid = R.drawable.ksdk_personal_touxiang7;
        }else if(headIconnum == 8){
        	headiconid = R.drawable.ksdk_personal_touxiang8;
        }else if(headIconnum == 9){
        	headiconid = R.drawable.ksdk_personal_touxiang9;
        }else if(headIconnum == 10){
        	headiconid = R.drawable.ksdk_personal_touxiang10;
        }else if(headIconnum == 11){
        	headiconid = R.drawable.ksdk_personal_touxiang11;
        }
        
        //编号不在0-11之间时不设置头像
        if (headiconid != 0) {
        	icon.setBackgroundResource(headiconid);
        }
        username.setText(nickname);
        usercomment.setText(content);
        
      //广告内容
        View bannerview = (View) data.get(position).get("bannerview");
        
        boolean hasbannerview = false;
        bannerLayout.removeAllViews(); //复用的行里可能还留着之前那一行的广告，先清空
        if(bannerview != null){
        	if (bannerview.getParent()!=null)  //在加入之前，要先看此view是否属于其他父view，如果是则先移除
    		((ViewGroup) bannerview.getParent()).removeView(bannerview);
    		bannerLayout.addView(bannerview);
    		
    		hasbannerview = true; 
        }
        
        // Rows without a banner get a GONE banner area, so it takes no space.
        setBannerVisible(bannerLayout,hasbannerview);

        // Built once per bind and captured by the click listener below, so a click posts this
        // row's token and cid.
        final Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("id", cid);
        
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a usable token the click only shows a login prompt; nothing is stored or
                // sent.
                if(token == null || token.equals("null") || token.equals("")){
                	AppUtil.showMessage("需要登录后才可以点赞哦！");}else {
                		// The key is stored and the count raised before the request, and nothing
                		// here reverts them if the call fails; onMessage only logs the failure.
                		SdkCore.saveString("k_commentZanState"+cid, "zaned");
                		zan.setBackgroundResource(R.drawable.rentebex_cv_6);
                		setPraiseCount(zannum,String.valueOf(Integer.parseInt(praise) + 1));
                		
                		ApiClient.post("level/api/commentPraise", params,
                				new JsonResultListener() {
                			@Override
                			public void onMessage(String message) {
                				Logger.log("点赞失败：" + message);
                			}
                			@Override
                			public void onSuccess(JSONObject object) {
                				try {
                					// Response code 0 means success; only then is the button
                					// disabled inside the click handler.
                					if(object.getInt("code") == 0){
                						AppUtil.showMessage("点赞成功");
                						zan.setClickable(false);
                					}
                					
                				} catch (JSONException e) {
                					e.printStackTrace();
                				}
                				
                			}
                		}, "YOUR_API_SIGN_KEY");
                		
					}
                
            }
        });
        // setOnClickListener makes the button clickable again, so a like from this device disables it here
        if(SdkCore.getString("k_commentZanState"+cid) != null){
            zan.setClickable(false);
        }
        return view;
    }
    
    /**
     * With a banner, the layout is shown and its tag becomes the list size instead of the row
     * position; without one, it is hidden.
     */
    public final void setBannerVisible(RelativeLayout bannerLayout, Boolean hasbannerview) {
    	int visibility = View.VISIBLE;
		if (!hasbannerview){
			visibility = View.GONE;
		}else {
			bannerLayout.setTag(data.size());
		}
		bannerLayout.setVisibility(visibility );
	}
    
    
    /**
     * Null gives "0". Counts up to 9999 are shown as given, and larger ones become tens of
     * thousands with one decimal and a "w" suffix. For 12345, integer division by 1000 gives 12,
     * and 12 / 10 gives 1.2, so the text is "1.2w"; 10000 gives "1.0w".
     */
    public final void setPraiseCount(TextView zannum, String zcount) {
    	String text = "0";
    	if(zcount != null && zcount != "null"){
    		 text = (Integer.parseInt(zcount)>9999)?new StringBuilder(String.valueOf(Math.floor(Integer.parseInt(zcount) / 1000) / 10 )).append("w").toString():zcount;

    	}
    	zannum.setText(text);
	}
}
