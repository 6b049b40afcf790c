/*
 * Holds keys for a paged feed: the list plus the "curpage" and "hasnext" page state.
 */
package com.obtatec.client.model;

public final class PagedFeedKeys {
	public static final String listKey = "list";

	public static final String curPageKey = "curpage";
	public static final String hasNextKey = "hasnext";
	final ExtendedClientModule extendedModule;

	public PagedFeedKeys(ExtendedClientModule theModule) {
		this.extendedModule = theModule;
		
	}
}
