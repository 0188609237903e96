package com.jalmetec.lionKingteacher.bean;

/**
 * 老师课表信息 (MyCourse2Activity 只声明了该字段)
 */
public class TeacherCourseInfo {
}
