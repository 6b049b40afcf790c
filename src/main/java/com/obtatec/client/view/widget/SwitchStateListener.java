/*
 * Callbacks for a switch: onChange and onToggled, each given the on state.
 */
package com.obtatec.client.view.widget;

/**
 * @description 开关状态监听器
 */
public interface SwitchStateListener {
  void onChange(boolean on);
  void onToggled(final boolean on);
}
