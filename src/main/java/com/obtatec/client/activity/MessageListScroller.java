/*
 * Runnable that works out the visible row span of the message list from its first and last visible
 * positions and compares it with the item count minus two.
 */
package com.obtatec.client.activity;

class MessageListScroller implements Runnable
{
    final GNMessageListActivity activity;

    MessageListScroller(GNMessageListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Example: first visible 3 and last visible 9 give a span of 6.
        int i = activity.listView.getLastVisiblePosition() - activity.listView.getFirstVisiblePosition();
        if (activity.listView.getCount() - 2 > i)
            ;
    }
}
