package com.obtatec.client.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.client.model.ActionNames;

public class ReceiveStoryMsgSecondFragment extends StoryMsgSecondFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                    final Bundle savedInstanceState) {
        info = new MessageInfo(RequestType.STORY, ActionNames.RECEIVE_STORY_MSG,
                        "msg_receive_story_info_jo");
        msgType = 1;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
