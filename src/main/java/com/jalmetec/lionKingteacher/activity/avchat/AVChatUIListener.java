package com.jalmetec.lionKingteacher.activity.avchat;

/**
 * 视频通话界面事件监听
 */
public interface AVChatUIListener {
	/**
	 * 接听
	 */
	void onReceive();

	/**
	 * 拒绝
	 */
	void onRefuse();

	/**
	 * 打开/关闭静音
	 */
	void toggleMute();

	/**
	 * 开关扬声器
	 */
	void toggleSpeaker();

	/**
	 * 挂断
	 */
	void onHangUp();

	/**
	 * 开关录音
	 */
	void toggleRecord();

	/**
	 * 切换摄像头前后
	 */
	void switchCamera();

	/**
	 * 音频切换到视频
	 */
	void audioSwitchVideo();

	/**
	 * 视频切换到音频
	 */
	void videoSwitchAudio();
	/**
	 * 关闭摄像头
	 */
	void closeCamera();

}
