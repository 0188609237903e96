package com.jalmetec.lionKingteacher.bean;

/**
 * 播客列表的分页信息 (MyBlogInfo.pageInfo, 未读取成员)
 */
public class MyBlogPage {
}
