/*
 * Interface that supplies an AdView instance through its single getAd method.
 */
package sdk.ad.base;

/*
* 提供AdView实例。
* */
public interface AdViewProvider{
	public AdView getAd();
}
