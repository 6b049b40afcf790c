/*
 * Tracks open activities on a static stack so they can be looked up or finished together.
 * pushActivity adds entries, and removeActivity or finishActivity drop them. finishAll finishes
 * the top entry over and over until the stack is empty.
 */
package com.obtatec.client.business.core;

import android.app.Activity;

import com.obtatec.client.activity.GnHomeActivity;

import java.util.Stack;

public class ActivityStack {

	private static Stack<Activity> activities = new Stack<Activity>();
	
	public static ActivityStack getInstance() {
		return ActivityStackHolder.instance;
	}
	
	ActivityStack() {
	}
	
	private void finishActivity(final Activity activity) {
		if (activity != null) {
			try {
				activity.finish();//结束掉堆栈中的最后一个对象
				activities.remove(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void removeActivity(final Activity activity) {
		if(activity != null && activities.contains(activity)) {
			activities.remove(activity);
		}
	}

	/**
	 * Throws NoSuchElementException on an empty stack, so finishAll checks isEmpty before each
	 * call.
	 */
	public Activity getTopActivity() {
		return activities.lastElement();
	}
	
	public void pushActivity(final Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);// 把当前Activity放入堆栈
	}

	public void finishAll() {
		while(!activities.isEmpty()) {
			Activity top = getTopActivity();
			if (top == null)
				break;
			finishActivity(top);
		}
	}
	
	/**
	 * 检测GnHomeActivity是否已经打开
	 * @return	true为打开
	 */
	public boolean isHomeActivityOpen() {
		boolean isOpen = false;
		for (Activity activity : activities) {
			// Compares exact class names, so a subclass of GnHomeActivity does not count as open.
			if (activity.getClass().getName().equals(GnHomeActivity.class.getName())) {
				isOpen = true;
			}
		}
		return isOpen;
	}
}
