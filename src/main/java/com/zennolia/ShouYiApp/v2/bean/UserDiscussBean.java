/*
 * Holds one user comment: the brand it belongs to, the comment text and time, the poster and the
 * user's image, the object commented on, and the user replied to with that user's id and image.
 * Every value is a string set one at a time through a setter, and the id stays the int inherited
 * from Entity.
 */
package com.zennolia.ShouYiApp.v2.bean;

/**
 * 用户评论BEAN
 *
 */
public class UserDiscussBean extends Entity {

	private String brandImg; // 品牌图片
	
	/**
	 * Kept as text, so callers must parse it themselves before doing any arithmetic.
	 */
	private String count;//评论数量
	
	private String brandName;// 品牌名称
	
	private String brandId;// 品牌Id
	
	private String content;// 评论文本
	
	private String time;// 评论时间
	
	private String userImg;// 用户头像
	
	private String poster ;//发帖人
	
	private String objName ;
	
	private String objectId ;//文章编号
	
	private String objectType ;//文章类型
		
	private String replyUserName ;//回复人
	
	private String replyUserId ;// 回复人id
	
	private String replyUserImg ;// 回复人头像
	
	/**
	 * Overrides Entity's id accessors, but they still read and write the same inherited id field.
	 */
	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public String getBrandImg() {
		return brandImg;
	}

	public void setBrandImg(String brandImg) {
		this.brandImg = brandImg;
	}
	
	
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	/**
	 * Overrides Entity's content accessors so they read and write this class's own content field.
	 */
	@Override
	public String getContent() {
		return content;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getReplyUserImg() {
		return replyUserImg;
	}

	public void setReplyUserImg(String replyUserImg) {
		this.replyUserImg = replyUserImg;
	}


	@Override
	public String toString() {
		// id is not included in this text, so two comments with the same field values print
		// identically.
		return "UserDiscussBean [brandImg=" + brandImg + ", count=" + count + ", brandName=" + brandName + ", brandId="
				+ brandId + ", content=" + content + ", time=" + time + ", userImg=" + userImg + ", poster=" + poster
				+ ", objName=" + objName + ", objectId=" + objectId + ", objectType=" + objectType + ", replyUserName="
				+ replyUserName + ", replyUserId=" + replyUserId + ", replyUserImg=" + replyUserImg + "]";
	}
	


}
