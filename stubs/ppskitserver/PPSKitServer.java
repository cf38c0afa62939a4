// Stand-in for the game's own server (the ppsKit API): a plain HTTP server on 127.0.0.1 that answers
// authtoken, checkreward/confirmreward, checkrestore/confirmrestore, savedata and checkdirectives
// from the request and the state it holds, in the forms com.velvovan.ppsKit reads. Tests set that state.
package ppskitserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class PPSKitServer {
	/** Private half of the key pair made for this stand-in; its certificate ships as assets/pps.1.der. */
	public static final String KEY_FILE = "stubs/ppskitserver/pps.1.key.der";
	private static PPSKitServer sShared;

	private final HttpServer mServer;
	private final PrivateKey mKey;
	private final SecureRandom mRandom = new SecureRandom();
	private final Map<String, String> mTokens = new ConcurrentHashMap<String, String>();
	private final Map<String, JSONObject> mRewards = new ConcurrentHashMap<String, JSONObject>();
	private final Map<String, JSONObject> mRestores = new ConcurrentHashMap<String, JSONObject>();
	private final Map<String, JSONObject> mSaves = new ConcurrentHashMap<String, JSONObject>();
	private final Map<Integer, JSONObject> mDirectives = new TreeMap<Integer, JSONObject>();
	/** When set, a signed answer's data is altered after signing, as a forged reply would be. */
	public volatile boolean tamper;

	/** One server per class loader, so the URL the client reads once stays valid. */
	public static synchronized PPSKitServer shared() throws Exception {
		if (sShared == null) sShared = new PPSKitServer();
		return sShared;
	}

	public PPSKitServer() throws Exception {
		mKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(Paths.get(KEY_FILE))));
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/api.php", this::handle);
		mServer.start();
	}

	public String url() { return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api.php"; }
	public void putReward(String udid, JSONObject reward) { mRewards.put(udid, reward); }
	public JSONObject reward(String udid) { return mRewards.get(udid); }
	public void putRestore(String udid, JSONObject restore) { mRestores.put(udid, restore); }
	public JSONObject save(String udid) { return mSaves.get(udid); }
	public synchronized void putDirective(int uid, JSONObject data) { mDirectives.put(uid, data); }

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		// The client posts an ISO-8859-1 form: method, data and (for signed calls) sig
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), "ISO-8859-1"), URLDecoder.decode(pair.substring(i + 1), "ISO-8859-1"));
		}
		String answer;
		try {
			answer = answer(form.get("method"), form.get("data"), form.get("sig"));
		} catch (Exception e) {
			answer = "-1";
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private String answer(String method, String data, String sig) throws Exception {
		JSONObject req = new JSONObject(data);
		String udid = req.getString("udid");
		if (method.equals("authtoken")) {
			byte[] raw = new byte[16];
			mRandom.nextBytes(raw);
			String token = hex(raw);
			mTokens.put(udid, token);
			// RSA/PKCS1 with the private key, so the client opens it with the certificate's public key
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.ENCRYPT_MODE, mKey);
			return Base64.getEncoder().encodeToString(rsa.doFinal(token.getBytes(StandardCharsets.UTF_8)));
		}
		if (method.equals("checkdirectives")) {
			// The client sends no sig with this call
			JSONArray list = new JSONArray();
			synchronized (this) {
				for (Map.Entry<Integer, JSONObject> d : mDirectives.entrySet())
					list.put(new JSONObject().put("uid", d.getKey()).put("data", d.getValue().toString()));
			}
			return list.toString();
		}
		String token = mTokens.get(udid);
		if (token == null || !hmac(data, token).equals(sig)) return "-1";
		boolean complete = "COMPLETE".equals(req.optString("status"));
		switch (method) {
		case "checkreward": return signed(mRewards.get(udid), token);
		case "confirmreward": if (complete) mRewards.remove(udid); return "1";
		case "checkrestore": return signed(mRestores.get(udid), token);
		case "confirmrestore": if (complete) mRestores.remove(udid); return "1";
		case "savedata": mSaves.put(udid, req.getJSONObject("savedata")); return "1";
		default: return "-1";
		}
	}

	private String signed(JSONObject held, String token) throws Exception {
		if (held == null) return "-1";
		String data = held.toString();
		String sig = hmac(data, token);
		return new JSONObject().put("data", tamper ? data + " " : data).put("sig", sig).toString();
	}

	private static String hmac(String payload, String token) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return hex(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) sb.append(String.format("%02x", b));
		return sb.toString();
	}
}
