/*
 * Holds the data for one numbered thread's share of a range: the thread id, a start and end
 * position, a completed size, plus a url, a load value and a name. Values come in through the full
 * constructor or the setters and are read back through the getters, and toString prints every
 * field.
 */
package com.bean;

public class DownloadInfo {
	private int threadId;
	private int startPos;
	private int endPos;
	private float completeSize;
	private String url;
	private int load;
	private String name;
	
	public DownloadInfo() {
	}
	
	/**
	 * startPos, endPos and completeSize have no setters, so this constructor is the only way to
	 * give them values.
	 */
	public DownloadInfo(int threadId, int startPos, int endPos,
			float compeleteSize,String url,int load,String name) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = compeleteSize;
		this.url = url;
		this.load=load;
		this.name=name;
	}
	
	private int catalogId;
	public String getName() {
		return name;
	}
	public void setName(String t) {
		name = t;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String u) {
		url = u;
	}
	public int getThreadId()
	{
		return threadId;
	}
	
	public void setThreadId(int id) {
		threadId = id;
	}
	public int getStartPos() {
		return startPos;
	}
	public int getEndPos() {
		return endPos;
	}
	public float getCompleteSize() {
		return completeSize;
	}
	public int getLoad() {
		return load;
	}
	public void setLoad(int i) {
		load=i;
	}
	@Override
	public String toString() {
		return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos
				+ ", endPos=" + endPos + ", compeleteSize=" + completeSize
				+ ", url=" + url + ", load=" + load + ", name=" + name
				+ ", catalog_id=" + catalogId + "]";
	}
	

	
	

	
	
}
