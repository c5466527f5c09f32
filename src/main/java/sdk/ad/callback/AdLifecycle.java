package sdk.ad.callback;

/**
 * 控制广告显示和隐藏的接口
 * */
public interface AdLifecycle{

	/**展示*/
	public void start();

	/**不展示*/
	public void stop();
}
