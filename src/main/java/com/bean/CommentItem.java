/*
 * Data record for one comment, with user name, content, creation time, avatar id, comment id and
 * extra text, all strings. CommentAdapter shows the first three, and it appends the avatar id to
 * the avatar base URL. extraText has a setter but no getter.
 */
package com.bean;

public class CommentItem {
	private String userName;
	private String content;
	private String createTime;
	private String avatarId;
	private String extraText;
	private String commentId;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getAvatarId() {
		return avatarId;
	}

	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
