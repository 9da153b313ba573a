package com.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 上传的文件：表单字段名、内容类型和文件流
 */
public class UploadFile {
	private File file;
	private String fieldName;
	private String contentType;
	// One stream for the whole upload: callers read it in a loop and close it afterwards.
	private InputStream inputStream;

	public UploadFile(File file, String fieldName, String contentType) {
		this.file = file;
		this.fieldName = fieldName;
		this.contentType = contentType;
		try {
			inputStream = new FileInputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public File getFile() {
		return file;
	}

	public String getFileName() {
		return file.getName();
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getContentType() {
		return contentType;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	// Sent in place of the stream when the file could not be opened.
	public byte[] getBytes() {
		return new byte[0];
	}
}
