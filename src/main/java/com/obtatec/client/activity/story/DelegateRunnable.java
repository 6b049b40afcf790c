/*
 * Runnable that only calls refreshState on the owning CommentDialog when run.
 */
package com.obtatec.client.activity.story;

class DelegateRunnable implements Runnable {
	final CommentDialog owner;
	DelegateRunnable(CommentDialog _o) { owner = _o;}
	@Override
	public void run() {
		owner.refreshState();
	}
};
