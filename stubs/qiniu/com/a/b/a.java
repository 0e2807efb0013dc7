/*
 * Stand-in for the Qiniu upload SDK's file upload (obfuscated name com.a.b.a). The cloud storage
 * is a server that can't be had, so this really uploads: on a background thread it POSTs the file
 * behind the Uri as multipart/form-data (fields token, key, each "x:" parameter, then file) to the
 * URL in the system property qiniu.upload.url (default http://up.qiniu.com), and answers on the
 * main thread through the callback: progress, then the server's JSON answer or the failure.
 */
package com.a.b;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class a {

	public static void a(final Context context, final String uptoken, final String key, final Uri uri,
			final d extra, final com.a.a.d callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread("qiniu-upload") {
			@Override
			public void run() {
				try {
					JSONObject ret = upload(context, uptoken, key, uri, extra, callback, main);
					main.post(() -> callback.a(ret));
				} catch (Exception e) {
					main.post(() -> callback.a(e));
				}
			}
		}.start();
	}

	private static JSONObject upload(Context context, String uptoken, String key, Uri uri, d extra,
			com.a.a.d callback, Handler main) throws Exception {
		byte[] file;
		try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
				: context.getContentResolver().openInputStream(uri)) {
			if (in == null) {
				throw new IOException("cannot open " + uri);
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			for (int n; (n = in.read(chunk)) != -1;) {
				buf.write(chunk, 0, n);
			}
			file = buf.toByteArray();
		}

		Map<String, String> fields = new LinkedHashMap<>();
		fields.put("token", uptoken);
		fields.put("key", key);
		if (extra != null && extra.a != null) {
			fields.putAll(extra.a);
		}
		String boundary = "----upload" + System.nanoTime();
		StringBuilder head = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			head.append("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(field.getKey()).append("\"\r\n\r\n")
					.append(field.getValue()).append("\r\n");
		}
		head.append("--").append(boundary).append("\r\n")
				.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(key).append("\"\r\n")
				.append("Content-Type: application/octet-stream\r\n\r\n");
		byte[] start = head.toString().getBytes(StandardCharsets.UTF_8);
		byte[] end = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);

		HttpURLConnection conn = (HttpURLConnection) new URL(
				System.getProperty("qiniu.upload.url", "http://up.qiniu.com")).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode(start.length + file.length + end.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(start);
				final long total = file.length;
				for (int off = 0; off < file.length; off += 8192) {
					int len = Math.min(8192, file.length - off);
					out.write(file, off, len);
					final long written = off + len;
					main.post(() -> callback.a(written, total));
				}
				out.write(end);
			}
			int code = conn.getResponseCode();
			InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String answer = "";
			if (body != null) {
				try (InputStream in = body) {
					answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("upload failed: HTTP " + code + " " + answer);
			}
			return new JSONObject(answer);
		} finally {
			conn.disconnect();
		}
	}
}
