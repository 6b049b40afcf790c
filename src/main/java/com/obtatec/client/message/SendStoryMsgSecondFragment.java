package com.obtatec.client.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.client.model.ActionNames;

public class SendStoryMsgSecondFragment extends StoryMsgSecondFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                    final Bundle savedInstanceState) {
        info = new MessageInfo(RequestType.STORY, ActionNames.SEND_STORY_MSG,
                        "msg_send_story_info_jo");
        msgType = 4;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
