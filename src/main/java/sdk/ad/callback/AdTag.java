package sdk.ad.callback;

/**广告绑定数据的标记接口*/
public interface AdTag {
	
}
