/*
 * Each call starts a new thread that builds a Message in send and hands it to the handler, so
 * results arrive on the handler's thread in whatever order the requests finish. Both entry points
 * share send: a null paths array selects the form body and a non-null one the multipart body. The
 * URL and the parser both come from static fields of ListenerRegistry, which must be set first, or
 * the request ends with what 4.
 */
package com.melverel.healthlibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求: sends one request on a worker thread to the URL ListenerRegistry.converter gives for
 * params "index", parses the body with ListenerRegistry.requestListener and posts the outcome to
 * the handler: what 1 (arg1 = index, obj = the parsed bean), 2 no network or no connection,
 * 3 timeout, 4 a bad response.
 */
public class HttpRequestTask {

	private final Context context;
	private final Handler handler;

	public HttpRequestTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Posts the params form-encoded (UTF-8).
	 */
	public void doRequest(HashMap<String, String> params) {
		start(params, null, null);
	}

	/**
	 * Posts the params and the files at paths as multipart/form-data, each file under fieldName.
	 */
	public void uploadFiles(HashMap<String, String> params, String[] paths, String fieldName) {
		start(params, paths, fieldName);
	}

	private void start(final HashMap<String, String> params, final String[] paths,
			final String fieldName) {
		new Thread() {
			@Override
			public void run() {
				// The Message is sent on failure too, so the handler hears once for every request.
				handler.sendMessage(send(params, paths, fieldName));
			}
		}.start();
	}

	private Message send(HashMap<String, String> params, String[] paths, String fieldName) {
		String index = params.get("index");
		// Starts as what 2, the outcome if send returns before the try.
		Message msg = Message.obtain(handler, 2);
		// A missing or empty index gives arg1 -1, which is also passed to the parser.
		msg.arg1 = StringUtils.isEmpty(index) ? -1 : Integer.parseInt(index);
		if (!InputMethodUtils.isNetworkAvailable(context)) {
			return msg;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					ListenerRegistry.converter.convert(index)).openConnection();
			// 15 s to connect and 30 s between reads; either overrun raises SocketTimeoutException
			// and gives what 3.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			// The boundary changes every millisecond and is used only when files are sent.
			String boundary = "----HttpRequestTask" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type", paths == null
					? "application/x-www-form-urlencoded; charset=UTF-8"
					: "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			if (paths == null) {
				writeForm(out, params);
			} else {
				writeMultipart(out, boundary, params, paths, fieldName);
			}
			// The body must be complete before getResponseCode, which sends the request and waits
			// for the reply.
			out.close();
			// Any status other than 200 counts as a bad response, and the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				msg.what = 4;
				return msg;
			}
			String body = new String(readAll(conn.getInputStream()), "UTF-8");
			// A parser that throws a RuntimeException turns the result into what 4.
			msg.obj = ListenerRegistry.requestListener.request(body, msg.arg1);
			msg.what = 1;
		} catch (SocketTimeoutException e) {
			msg.what = 3;
		} catch (IOException e) {
			AppLogger.warn("HttpRequestTask", e.toString());
			msg.what = 2;
		} catch (RuntimeException e) {
			AppLogger.warn("HttpRequestTask", e.toString());
			msg.what = 4;
		}
		return msg;
	}

	private static void writeForm(OutputStream out, Map<String, String> params)
			throws IOException {
		StringBuilder form = new StringBuilder();
		// Pairs are joined by & with each key and value URL-encoded, and a null value is sent as
		// empty. Example: a key a with value "x y" gives a=x+y.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(StringUtils.nullToEmpty(entry.getValue()), "UTF-8"));
		}
		out.write(form.toString().getBytes("UTF-8"));
	}

	private static void writeMultipart(OutputStream out, String boundary,
			Map<String, String> params, String[] paths, String fieldName) throws IOException {
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Each param becomes one part; its key and value are written without encoding.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ entry.getKey() + "\"\r\n\r\n" + StringUtils.nullToEmpty(entry.getValue())
					+ "\r\n").getBytes("UTF-8"));
		}
		for (String path : paths) {
			File file = new File(path);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fieldName
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			// Each file is read wholly into memory before it is written.
			out.write(readAll(new FileInputStream(file)));
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary, with its trailing dashes, ends the body.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads 8 KB at a time until the end of the stream; the finally closes the stream even
			// on failure.
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
