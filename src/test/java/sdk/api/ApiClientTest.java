package sdk.api;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;
import sdk.util.AppUtil;
import stub.server.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private StubServer server;

	@Before
	public void setUp() {
		AppUtil.setContext(RuntimeEnvironment.getApplication());
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	/** An error report (signed with key "") carries md5(sorted non-blank fields + "&" + md5(key)). */
	@Test
	public void postedRequestCarriesTheSignatureOverSortedFields() throws Exception {
		AdManager.reportError("支付错误", "失败(-1)", "", "普通支付", 3);
		StandIn.await(() -> !server.received("statistics/api/reportErrorLog").isEmpty());
		JSONObject body = new JSONObject(server.received("statistics/api/reportErrorLog").get(0));
		assertEquals("1001", body.getString("appId"));
		assertEquals("sample", body.getString("channel"));

		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = body.keys(); it.hasNext(); ) {
			String k = it.next();
			if (!body.getString(k).isEmpty() && !k.equals("signature") && !k.equals("file") && !k.equals("signMethod")) {
				keys.add(k);
			}
		}
		Collections.sort(keys);
		StringBuilder signed = new StringBuilder();
		for (String k : keys) {
			signed.append(signed.length() == 0 ? "" : "&").append(k).append("=").append(body.getString(k));
		}
		assertEquals(md5(signed + "&" + md5("")), body.getString("signature"));
	}

	@Test
	public void signParamsLeavesOutBlankValuesAndSign() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("c", 3);
		params.put("a", "1");
		params.put("b", "");
		params.put("SIGN", "old");
		assertEquals(md5("a=1&c=3&" + SignUtil.signKey), SignUtil.signParams(params));
	}
}
