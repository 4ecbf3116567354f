/*
 * Builds an MD5-signed form request and posts it on a background thread, then reports the outcome
 * to a GetChannelOpListener. The signature is computed once from the channel, gid, timestamp and
 * type, and every retry reuses it. A 200 response delivers its body to the listener. Any exception
 * or other status counts as a failure, and after repeated failures the listener gets the fixed
 * string "3|0|0". MD5 is a small helper that renders a digest as lowercase hex.
 */
package com.solvarex.sdk;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class GetTargetGid {
	/**
	 * Called on the worker thread with either the response body or the "3|0|0" fallback.
	 */
	public static interface GetChannelOpListener
	{
		void onPrePayFinish(String result);
	}
	public static class MD5 {
		/**
		 * Indexed by a 4-bit nibble value from 0 to 15.
		 */
		private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

		public static String getHash(String s) {
			// Starts as the input, so if MD5 is unavailable the unhashed string is returned.
			String value = s;
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				// getBytes uses the platform default charset, so non-ASCII input hashes
				// differently from one charset to another.
				digest.update(s.getBytes());
				value = toHexString(digest.digest());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();

			}
			return value;
		}

		public static final String getMD5(String s) {
			return getHash(s);
		}

		public static String toHexString(byte[] b) {
			StringBuilder sb = new StringBuilder(b.length * 2);
			for (int i = 0; i < b.length; i++) {
				// Masking before the unsigned shift stops sign extension. For example, byte 0xAB
				// (-85) gives high nibble 10 and low nibble 11, which append "ab".
				sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
				sb.append(HEX_DIGITS[b[i] & 0x0f]);
			}
			return sb.toString();
		}
	}
	/**
	 * Returns at once; all network work and every listener call happen on the new thread, not on
	 * the caller's thread.
	 */
	public static void getChannelOP(final String gid,final String type,final String channelId,final GetChannelOpListener listener)
	{
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Unix time in seconds. The same value goes into the signed text and the posted ts
				// field, so the two must stay identical.
				long ts = System.currentTimeMillis()/1000;
				String time = ts + "";
				// Keys appear in alphabetical order (channelId, gid, ts, type), and the values are
				// not URL-encoded before hashing.
				String signText = "POST&%2Fgame%2FgetTargetGid.xl"
						+ "&channelId="+channelId+"&gid="+gid+"&ts=" + time
						+ "&type="+type+"&SIGN_SECRET_PLACEHOLDER";
				String sig = MD5.getMD5(signText);
				Log.d("TQSDK","~~getChannelOP~~sig =" + sig);
				HttpPost request = new HttpPost("http://sdklogin.gamevendor.example/game/getTargetGid.xl");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("gid", gid));
				params.add(new BasicNameValuePair("type", type));
				params.add(new BasicNameValuePair("channelId", channelId));
				params.add(new BasicNameValuePair("ts", time));
				params.add(new BasicNameValuePair("sig", sig));
				int time_check = 0;
				// retry up to three times on errors or a status other than 200, then report the default result
				while (true) {
					try {
						while (true) {
							// The form entity is rebuilt on every attempt, and a new client is
							// created each time.
							request.setEntity(new UrlEncodedFormEntity(params,
									"UTF-8"));
							HttpClient httpClient = new DefaultHttpClient();
							// Only the connect timeout (2000 ms) is set here.
							httpClient.getParams().setParameter(
									CoreConnectionPNames.CONNECTION_TIMEOUT, 2000);
							HttpResponse httpResp = httpClient.execute(request);
							Log.d("TQSDK","===" + httpResp.getStatusLine().getStatusCode());
							if (httpResp.getStatusLine().getStatusCode() == 200) {
								String result = EntityUtils.toString(httpResp
										.getEntity());
								httpClient.getConnectionManager().shutdown();
								Log.d("TQSDK","result=" + result);
								listener.onPrePayFinish(result);
								if (result != null) {
									return;
								}
							}
							httpClient.getConnectionManager().shutdown();
							// A non-200 status is turned into an exception, so it increments the
							// same failure counter as network errors.
							throw new HttpResponseException(httpResp.getStatusLine().getStatusCode(),
									httpResp.getStatusLine().getReasonPhrase());
						}
					} catch (Exception e) {

						time_check+=1;
						Log.d("TQSDK","~~getoptime=" + e.toString() + ",time="
								+ time_check);
						// Failures 1 to 3 loop back and try again; the 4th failure delivers the
						// fallback and ends the thread.
						if (time_check > 3) {
							listener.onPrePayFinish("3|0|0");
							return;
						}
					}
				}
			}
			
		}).start();
	}
}
