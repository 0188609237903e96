/*
 * The three states a toggle button can be in.
 */
package com.jalmetec.lionKingteacher.activity.avchat.widgets;

/**
 * 按钮的三种状态
 */
public enum ToggleState {
	DISABLE,
	OFF,
	ON
}
