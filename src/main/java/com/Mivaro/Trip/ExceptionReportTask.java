/*
 * Uploads a saved crash log to the server in the background, and deletes it once the server
 * answers with a 200 status. doInBackground runs reportPendingException, which finds the log on
 * external storage and hands it to uploadExceptionReport. That method builds the form fields and
 * passes them through postFile to postMultipart, which writes a multipart/form-data POST over a
 * raw socket. The static totalLength and uploadedLength counters are shared by all instances and
 * are reset at the start and end of each upload.
 */
package com.Mivaro.Trip;

import android.os.AsyncTask;
import android.os.Environment;

import com.util.CommonUtils;
import com.api.UploadFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Raw AsyncTask, so params and results are Object and the overriding methods below cast them.
 */
public class ExceptionReportTask extends AsyncTask {
	/** 已上传总长度 */
	private static int uploadedLength = 0;
	/** 请求总长度 */
	private static int totalLength = 0;
	/**
	 * Checked between 1024-byte reads; once it is true, the stream copy stops early.
	 */
	private boolean cancelled = false;

	protected String runInBackground(Integer... params) {
		reportPendingException();
		return null;
	}

	public void reportPendingException() {
		// The log is read when storage is mounted either writable or read-only; any other storage
		// state skips the upload.
		if ((Environment.getExternalStorageState().equals("mounted"))
				|| (Environment.getExternalStorageState().equals("mounted_ro"))) {
			File errorFile = new File(Environment
					.getExternalStorageDirectory()
					+ "/99trip/"
					+ "/exception/"
					+ "androiderror.txt");
			// The file is deleted only when the upload reports success, so a failed upload leaves
			// it for the next run.
			if ((errorFile.exists())
					&& (uploadExceptionReport("", "1", errorFile))
					&& (errorFile.exists()))
				errorFile.delete();
		}
	}

	protected void postResult(String result) {
		super.onPostExecute(result);
	}

	public boolean uploadExceptionReport(String strTitle, String timelength,
			File file) {
		boolean success = false;
		String url = CommonUtils.TRIP_MASTER_URL + "Servlet/upload/ManageExceptionServlet";
		Map hashMap = new HashMap();
		// Title is sent empty and timelength as "1", and the log goes under the form field
		// videofile with content type application/txt.
		hashMap.put("title", strTitle);
		hashMap.put("timelength", timelength);
		UploadFile uploadFile = new UploadFile(file, "videofile",
				"application/txt");
		try {
			success = postFile(url, hashMap, uploadFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public boolean postFile(String url, Map params,
			UploadFile uploadFile) throws IOException // 使用Socket提交文件
	{
		boolean success;
		success = postMultipart(url, params,
				new UploadFile[] { uploadFile });
		return success;
	}

	/**
	 * Returns true only when the first response line contains "200"; I/O errors propagate to the
	 * caller after the socket is closed.
	 */
	public boolean postMultipart(String url, Map params,
			UploadFile[] files) throws IOException {
		boolean success = false;
		int i = 0;
		// The counters are static, so they are reset here to drop values left by a previous
		// upload.
		totalLength = 0;
		uploadedLength = 0;

		// This first pass only sums the body length: each file adds its part header (counted in
		// characters), its size and a trailing CRLF.
		for (i = 0; i < files.length; i++) {
			StringBuilder fileHeader = new StringBuilder();
			fileHeader.append("--").append("---------------------------7da2137580612").append("\r\n");
			fileHeader.append("Content-Disposition: form-data;name=\""+ files[i].getFieldName()+ "\";filename=\"" + files[i].getFileName()+ "\"\r\n");
			fileHeader.append("Content-Type: " + files[i].getContentType()+ "\r\n\r\n");
			totalLength += fileHeader.length();

			// With an input stream, the size is taken from the File's length; otherwise it is the
			// length of the in-memory byte array.
			if (files[i].getInputStream() != null) {
				totalLength = ((int) (totalLength + files[i].getFile().length()));
			} else {
				totalLength += files[i].getBytes().length;
			}
			totalLength += "\r\n".length();
		}
		StringBuilder fieldBuilder = new StringBuilder();
		Iterator iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			fieldBuilder.append("--");
			fieldBuilder.append("---------------------------7da2137580612");
			fieldBuilder.append("\r\n");
			fieldBuilder.append("Content-Disposition: form-data; name=\""
					+ (String) entry.getKey() + "\"\r\n\r\n");
			fieldBuilder.append((String) entry.getValue());
			fieldBuilder.append("\r\n");
		}
		// For example, 300 bytes of fields and one 1000-byte file with a 150-character header give
		// 300 + (150 + 1000 + 2), plus the length of the closing boundary line.
		int contentLength = fieldBuilder.toString().getBytes().length + totalLength;
		byte[] endBytes = "-----------------------------7da2137580612--\r\n"
				.getBytes();
		contentLength += endBytes.length;

		URL requestUrl = new URL(url);
		// URLs without an explicit port use 80.
		int port = -1 == requestUrl.getPort() ? 80
				: requestUrl.getPort();
		Socket socket = new Socket(InetAddress
				.getByName(requestUrl.getHost()), port);
		try {

		OutputStream out = socket.getOutputStream();
		out.write(("POST " + requestUrl.getPath() + " HTTP/1.1\r\n").getBytes());
		out.write("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n".getBytes());
		out.write("Accept-Language: zh-CN\r\n".getBytes());
		out.write("Content-Type: multipart/form-data; boundary=---------------------------7da2137580612\r\n".getBytes());
		// Content-Length must equal the bytes written below, so any change to the boundary or part
		// header text must also be made in the first pass above.
		out.write(("Content-Length: " + contentLength + "\r\n").getBytes());
		out.write("Connection: Keep-Alive\r\n".getBytes());
		out.write(("Host: " + requestUrl.getHost() + ":" + port + "\r\n").getBytes());
		out.write("\r\n".getBytes());
		// Fields are written before files, in the map's iteration order, which a HashMap does not
		// fix.
		out.write(fieldBuilder.toString().getBytes());
		int k = 0;
		while (k < files.length) {
			String disposition = "Content-Disposition: form-data;name=\""+ files[k].getFieldName()+ "\";filename=\"" + files[k].getFileName()+ "\"\r\n";
			String contentType = "Content-Type: " + files[k].getContentType()+ "\r\n\r\n";
			String boundary = "-----------------------------7da2137580612\r\n";
			out.write((boundary + disposition + contentType).getBytes());

			// Streams are copied in 1024-byte chunks and counted into uploadedLength; the copy
			// ends at end of stream or when cancelled is set.
			if (files[k].getInputStream() != null) {
				byte[] buffer = new byte[1024];
				while (true) {
					int len = files[k].getInputStream().read(buffer, 0, 1024);
					if ((len == -1) || (cancelled)) {
						break;
					}
					uploadedLength += len;
					out.write(buffer, 0, len);
				}
				files[k].getInputStream().close();
			} else {
				out.write(files[k].getBytes(),
						0, files[k].getBytes().length);
			}
			out.write("\r\n".getBytes());
			k++;
		}
		out
				.write("-----------------------------7da2137580612--\r\n"
						.getBytes());
		if (cancelled) {
			out.flush();
			out.close();
			socket.close();
			totalLength = 0;
			uploadedLength = 0;
		}
		out.flush();
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(socket.getInputStream()));
		// Only the status line is read: "HTTP/1.1 200 OK" counts as success, while "HTTP/1.1 404
		// Not Found" does not.
		String statusLine = reader.readLine();
		if ((statusLine == null) || (statusLine.indexOf("200") == -1)) {
			totalLength = 0;
			uploadedLength = 0;
			success = false;
		} else {
			out.close();
			reader.close();
			socket.close();
			totalLength = 0;
			uploadedLength = 0;
			success = true;

		}
		} finally {
			// Closes the socket on every path, including when an exception propagates to
			// uploadExceptionReport.
			socket.close();
		}
		return success;
	}

	protected void postProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Any params passed to execute are ignored, and the result is always null.
		return runInBackground();

	}

	@Override
	protected void onPostExecute(Object result) {
		postResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		postProgress((Integer[]) values);
	}
}
