package com.jalmetec.lionKingteacher.bean;

/**
 * 验证码信息
 */
public class VerificationInfo {
}
