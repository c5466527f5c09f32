/*
 * Single-method callback that receives a String through getText.
 */
package sdk.ad.callback;

public interface TextCallback{
	public void getText(String text);
}
