package sdk.ad.base;

/**
 * 可加载广告的基类
 * 需要实现的方法：<br>
 * 1、{@link #isLoaded()} 广告是否已加载 <br>
 * 2、{@link #onShow()} 广告展示<br>
 * 3、{@link #onLoad()} 广告加载<br>
 * */
public abstract class LoadableAd extends AdModel {
	/**
	 * Constructs the base loadable ad object.
	 */
	public LoadableAd () {
		
	}

	/**
	 * Loads the ad.
	 * 
	 * @see #isLoaded()
	 * @see #onShow()
	 */
	public abstract void onLoad ();

	/**
	 * Shows the ad.
	 * 
	 * @see #isLoaded()
	 * @see #onLoad()
	 */
	public abstract void onShow ();


	/**
	 * Returns true if the ad is loaded.
	 * 
	 * @return true if ad is ready
	 */
	public abstract Boolean isLoaded ();
}
