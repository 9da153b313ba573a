/*
 * Uploads one image file for a user as a multipart POST written by hand over a socket, and reports
 * through activity.handler. doInBackground runs on a worker thread and leads through upload and
 * uploadAvatar to postFiles, which measures the body, writes the headers and parts, and reads the
 * status line; onPostExecute then gets null. The cancelled flag and the two byte counters are kept
 * in fields: cancelled is checked by the chunk loop, and getProgress reads the counters while
 * chunks are being sent.
 */
package com.Mivaro.Trip;

import android.os.AsyncTask;
import android.os.Environment;

import com.api.UploadFile;
import com.util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 异步上传类
 */
public class AvatarUploadTask extends AsyncTask {
	
	/**
	 * Checked by the chunk loop in postFiles after each read; once true, no more file bytes go out
	 * and message 3 is sent.
	 */
	public boolean cancelled = false;

	private UpdateImageGalleryDemoActivity activity;
	private String username;
	//图像路径
	private String filePath;
	
	//上传总字节数
	private int totalBytes = 0;
	/**
	 * Counts file-content bytes only, while totalBytes also counts part headers and CRLFs;
	 * postFiles resets both to 0 at its start and before each normal return.
	 */
	private int uploadedBytes = 0;
	
	public AvatarUploadTask(UpdateImageGalleryDemoActivity activity, String username, String filePath){
		
		super();
		this.activity = activity;
		this.username = username;
		this.filePath =  filePath;
		
	}
	
	/**
	 * Ignores its arguments and returns null, so the outcome reaches the activity only through
	 * handler messages.
	 */
	protected String uploadInBackground(Integer... params) {
		
		upload();
		return null;
		
	}
	
	/**
	 * 上传头像
	 */
	public void upload() {
		
		// Message 2 means uploadAvatar returned true and 3 that it returned false; 6 is sent both
		// when the file is missing and when storage is neither mounted nor mounted read-only.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			
			File file = new File(filePath);
			if(file.exists()) {
				
				if(uploadAvatar(this.username, file)) {
					
					activity.handler.sendEmptyMessage(2);
					
				} else {
					
					activity.handler.sendEmptyMessage(3);
					
				}
				
			} else {
				
				activity.handler.sendEmptyMessage(6);
				
			}
			
		} else {
			
			activity.handler.sendEmptyMessage(6);
			
		}
		
	}
	
	protected void handleResult(String result) {
		super.onPostExecute(result);
	}
	
	/**
	 * 上传头像
	 */
	public boolean uploadAvatar(String username, File file){
		
		//上传地址
		String url = CommonUtils.TRIP_MASTER_URL;
		String servlet = "Servlet/upload/MobileUpdateUserAvatarServlet";
		url += servlet;
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		
		//上传所需文件
		UploadFile upFile = new UploadFile(file, "videofile", "image/*");
		
		boolean uploadResult = false;
		try {
			
			uploadResult = this.postFile(url, params, upFile);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}
		
		return uploadResult;
		
	}
	
	/**
	 * 文件上传
	 */
	public boolean postFile(String url, Map<String, String> params, UploadFile file) throws IOException {
		return postFiles(url, params, new UploadFile[]{file});
	}

	/**
	 * 上传文件
	 * 
	 * @param url	上传目标地址
	 * @param params	参数
	 * @param files	上传的文件数组
	 */
	public boolean postFiles(String url, Map<String, String> params, UploadFile[] files) throws IOException {
		
		// The first loop only measures the body for Content-Length, and the second writes it. Each
		// file part counts its header bytes, its size and 2 for the closing CRLF, so a 150-byte
		// header and a 1000-byte file add 1152. The header text built here must stay identical to
		// the one written later, or the declared length will not match the body.
		String BOUNDARY = "---------------------------7da2137580612"; // 定义数据分隔线  
        
		//清空自增字节数
		totalBytes = 0;
		uploadedBytes = 0;
		//计算所有要上传文件的大小
		for(UploadFile file : files){
			
			//拼接文件信息，长度用来计算progressbar
			StringBuilder fileExplain = new StringBuilder();
			fileExplain.append("--");
			fileExplain.append(BOUNDARY);
			fileExplain.append("\r\n");
			fileExplain.append("Content-Disposition: form-data;name=\"" + file.getFieldName() + "\";filename=\"" + file.getFileName() + "\"\r\n");
			fileExplain.append("Content-Type: " + file.getContentType() + "\r\n\r\n");
			
			//累计上传文件长度
			totalBytes += fileExplain.toString().getBytes().length;
			
			//计算文件Byte[]长度
			if(file.getInputStream() != null){
				// A streamed part is sized by File.length without reading, so its stream is still
				// at the start when the write loop reads it.
				totalBytes += file.getFile().length();
			}else{
				totalBytes += file.getBytes().length;
			}
			
			//文件结束标志字节
			totalBytes += "\r\n".length();
			
		}
		
		//所有参数长度
		StringBuilder paramsExplain = new StringBuilder(); 
		Set<Map.Entry<String, String>> entryset = params.entrySet();  
        for (Map.Entry<String, String> entry : entryset) {  
        	paramsExplain.append ("--");  
        	paramsExplain.append(BOUNDARY);  
        	paramsExplain.append ("\r\n");  
        	paramsExplain.append ("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");  
        	paramsExplain.append (entry.getValue());  
        	paramsExplain.append ("\r\n");  
        }
        
        // Parameter parts plus file parts plus the closing boundary line: exactly the bytes
        // written after the blank line that ends the headers.
        int contentLength = paramsExplain.toString().getBytes().length + totalBytes;
        
        //结束标志
        contentLength += ("--" + BOUNDARY + "--\r\n").getBytes().length;
        
		String MULTIPART_FORM_DATA = "multipart/form-data";
		
		URL urlObj = new URL(url);
		
		int port;
		// URL.getPort returns -1 when the URL names no port, so the scheme default is used for
		// both the socket and the Host header.
		if(urlObj.getPort() == -1){
			port = urlObj.getDefaultPort();
		}else{
			port = urlObj.getPort();
		}

		Socket socket = CommonUtils.openSocket(urlObj, port);
		// The finally closes the socket on every exit, including exceptions thrown while writing
		// or reading.
		try {
		OutputStream outStream = socket.getOutputStream();
		//指定HTTP/1.1版本
		String requestmethod = "POST "+urlObj.getPath()+" HTTP/1.1\r\n";
		outStream.write(requestmethod.getBytes());
		String accept = "Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n";
		outStream.write(accept.getBytes());
		String language = "Accept-Language: zh-CN\r\n";
		outStream.write(language.getBytes());
		String contenttype = "Content-Type: " + MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY + "\r\n";
		outStream.write(contenttype.getBytes());
		String contentlength = "Content-Length: "+contentLength+"\r\n";
		outStream.write(contentlength.getBytes());
        String alive = "Connection: Keep-Alive\r\n";
		outStream.write(alive.getBytes());
		String hostheader = "Host: "+urlObj.getHost()+":"+port+"\r\n";
		outStream.write(hostheader.getBytes());
		outStream.write("\r\n".getBytes());
		
		//写入参数
		outStream.write(paramsExplain.toString().getBytes());
		
		for(UploadFile file : files){
			
			//先写分割线
			StringBuilder finish = new StringBuilder(); 
			finish.append( "--" ); 
			finish.append(BOUNDARY);
			finish.append ( "\r\n" ); 
			
			StringBuilder split = new StringBuilder();
			split.append("Content-Disposition: form-data;name=\"" + file.getFieldName() + "\";filename=\"" + file.getFileName() + "\"\r\n");
			split.append("Content-Type: " + file.getContentType() + "\r\n\r\n");
			
			//拼接写
			finish.append(split);
			outStream.write(finish.toString().getBytes());
			
			//先判断是本地文件，还是内存中的byte[]
			if(file.getInputStream() != null){
				
				byte[] buffer = new byte[1024];
				int size = 0;
				//对上传动作中断控制，false，继续，true，中断
				while((size = file.getInputStream().read(buffer, 0, 1024)) != -1 && !cancelled){
					
					//本次写完后，累计已写入字节
					uploadedBytes += size;
					
					// Up to 1024 bytes per pass, each followed by message 4; a 2500-byte file goes
					// out as 1024, 1024 and 452, so three messages are sent.
					outStream.write(buffer, 0, size);
					getProgress();
					
					//发送handler更新进度的消息
					activity.handler.sendEmptyMessage(4);
					
				}
				
				file.getInputStream().close();
				
			}else{
				
				outStream.write(file.getBytes(), 0, file.getBytes().length);
				
			}

			outStream.write("\r\n".getBytes());
			
		}

		//写数据结束标志
		byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
		outStream.write(end_data);
		
		//如果取消，关闭连接
		if(cancelled){
			
			activity.handler.sendEmptyMessage(3);
			
			outStream.flush();  
			outStream.close();
			socket.close();
			
			//清空自增字节数
			totalBytes = 0;
			uploadedBytes = 0;
			
		}
		
		outStream.flush();
		
		//得到服务器返回状态
		BufferedReader br = null;
		String resultStatus = "";
		br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		String resultLine = br.readLine();
		// Only the first response line decides: any line containing 200, such as HTTP/1.1 200 OK,
		// is success; a null line, when the connection ends with no reply, is failure.
		if(resultLine == null || resultLine.indexOf("200") == -1){
			resultStatus = "FALSE";
		}else{
			resultStatus = "TRUE";
		}
		
		//上传完成，关闭流
		if(resultStatus.equals("TRUE")){
			//关闭流，在前面已经flush
			outStream.close();  
			//关闭输入流
			br.close();
			//关闭socket连接
			socket.close();

			//清空自增字节数
			totalBytes = 0;
			uploadedBytes = 0;
			
			return true;
		}else{
			
			//清空自增字节数
			totalBytes = 0;
			uploadedBytes = 0;
			
			return false;
		}
		
		} finally {
			socket.close();
		}
		
	}
	
	/**
	 * 返回文件上传进度
	 */
	public int getProgress(){

		// Truncated percent: in the 1152-byte example, all 1000 file bytes give 1000/1152*100 =
		// 86.8, returned as 86. Because totalBytes includes header bytes, the result stays below
		// 100.
		return (int)(((double)uploadedBytes/totalBytes)*100);

	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return uploadInBackground();
		
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		handleResult((String) result);
		
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		
		updateProgress((Integer[]) values);
		
	}
	
	protected void updateProgress(Integer... params){
		
		super.onProgressUpdate(params);
		
	}

}
