/*
 * Parses "price" as a float, for example "9.99" becomes 9.99f. A missing field gives 0.
 */
package app.model;

import org.json.JSONObject;

public class PriceItemJson extends JsonWrapper {
	public PriceItemJson(JSONObject json) {
		super(json);
	}

	public float getPrice() {
		String priceString = getString("price");
		if(priceString == null)
			return 0.0f;
		return Float.valueOf(priceString);
	}
}
