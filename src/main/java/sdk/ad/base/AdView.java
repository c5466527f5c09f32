package sdk.ad.base;

import android.view.View;
import sdk.ad.callback.AdTag;

/**
 * 以View形式展示的广告单元。
 * 通过{@link #getView() }获得View，通过{@link #bind(AdTag)}绑定标记数据。
 * */
public abstract class AdView extends AdModel{

	/**直接返回View*/
	public abstract View getView();

	/**
	 * @param adTag
	 *            : 广告通道数据标记。
	 * 
	 * */
	public abstract void bind(AdTag adTag);

}
