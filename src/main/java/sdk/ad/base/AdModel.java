package sdk.ad.base;

/**
 * 广告模块的基类。
 */
public abstract class AdModel{
	/**
	 * Constructs the base ad model.
	 * 
	 */
	public AdModel() {
	}
}
