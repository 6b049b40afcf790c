/*
 * Holds shared constants; its one enum pairs each ad kind with a display name and an integer code,
 * and can look a kind up by that code.
 */
package com.obtatec.ad.sdkbase.common;

/**
 * <ul>
 * 描述:
 * 	定义常量
 * </ul>
 */
public interface ConstantPool {

	/**
	 * <ul>
	 * 描述:
	 * 	常规SDK广告类型的定义
	 * </ul>
	 */
	public enum AdType{
		/** 横幅广告 */
		BANNER("横幅广告", 1),
		/** 开屏广告 */
		SPLASH("开屏广告", 2), 
		/** 插屏广告 */
		INSERT("插屏广告", 3),
		/** 原生广告 */
		NATIVE("原生广告", 4),
		/** API广告 */
		API("API广告", 5);
		
		private String name;
		private int type;
		
		private AdType(String name, int type) {
			this.name = name;
			this.type = type;
		}
		
		public String getName() {
			return name;
		}
		
		public int getType() {
			return type;
		}
		
		/**
		 * Scans values() in order and returns the first match; a code no constant has, such as 0
		 * or 6, gives null.
		 */
		public static AdType getAdTypeByType(int type) {
			for (AdType item : AdType.values()) {
				if (item.getType() == type) {
					return item;
				}
			}
			return null;
		}
	}
	
}
