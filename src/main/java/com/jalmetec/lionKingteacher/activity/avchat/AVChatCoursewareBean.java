/*
 * Holds one courseware record, with its id, title, PDF address and picture address, as plain
 * get/set string fields that Gson or other code fills. No field is checked or converted.
 */
package com.jalmetec.lionKingteacher.activity.avchat;

/**
 * 获取课件接口实体类
 */
public class AVChatCoursewareBean {
	private String coursewareId;
	private String title;
	private String pdfurl;
	private String pictureurl;
	
	public void setCoursewareId(String coursewareId) {
		this.coursewareId = coursewareId;
	}
	
	public String getCoursewareId() {
		return coursewareId;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setPdfurl(String pdfurl) {
		this.pdfurl = pdfurl;
	}
	
	public String getPdfurl() {
		return pdfurl;
	}
	
	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}
	
	public String getPictureurl() {
		return pictureurl;
	}
}
