/*
 * Checks ApiClient signing and its shared queue against the StubServer. One test rebuilds the
 * expected signature from a posted body, and another checks that several posts add few threads. A
 * third checks SignUtil.signParams directly.
 */
package sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdManager;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends StandIn {
	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// Signum 1 makes the digest a positive number, and %032x pads it with leading zeros to 32
		// lowercase hex digits.
		return String.format("%032x", new BigInteger(1, digest));
	}

	/** A v3 error report carries md5(sorted non-blank fields + "&" + md5(KENG_V3_APPKEY)). */
	@Test
	public void postedRequestCarriesTheSignatureOverSortedFields() throws Exception {
		meta("KENG_V3_APPKEY", "k3");
		AdManager.reportError("支付错误", "失败(-1)", "", "普通支付", 3);
		StandIn.await(() -> !server.received("statistics/nl/report/error").isEmpty());
		JSONObject body = new JSONObject(server.received("statistics/nl/report/error").get(0));
		assertEquals("1001", body.getString("appId"));
		assertEquals("sample", body.getString("channel"));

		// The TreeMap sorts keys; blank values and the signature itself are left out, each field
		// gets a trailing '&', and md5 of the key is appended.
		Map<String, String> fields = new TreeMap<String, String>();
		for (Iterator<String> it = body.keys(); it.hasNext(); ) {
			String k = it.next();
			if (!body.getString(k).isEmpty() && !k.equals("signature")) {
				fields.put(k, body.getString(k));
			}
		}
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
		}
		assertEquals(md5(signed + md5("k3")), body.getString("signature"));
	}

	/** Posts share one request queue, so each does not start its own dispatcher threads. */
	@Test
	public void postsShareOneQueue() {
		ApiClient.post("ping", new HashMap<String, Object>(), null, "k");
		StandIn.await(() -> server.received("ping").size() == 1);
		// Counted after the first post, which has already started the queue's threads.
		int threads = Thread.activeCount();
		for (int i = 0; i < 3; i++) {
			ApiClient.post("ping", new HashMap<String, Object>(), null, "k");
		}
		StandIn.await(() -> server.received("ping").size() == 4);
		// Three more posts may add at most four threads.
		assertTrue(Thread.activeCount() < threads + 5);
	}

	@Test
	public void signParamsLeavesOutBlankValuesAndSign() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("c", 3);
		params.put("a", "1");
		params.put("b", "");
		params.put("SIGN", "old");
		// Trace: the blank "b" and the "SIGN" entry are dropped, and "a" and "c" sort into
		// "a=1&c=3&", which is followed by signKey and hashed.
		assertEquals(md5("a=1&c=3&" + SignUtil.signKey), SignUtil.signParams(params));
	}
}
