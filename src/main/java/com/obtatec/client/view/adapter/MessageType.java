/*
 * Integer category codes from 1 to 4, compared against each message object's "cate" field by the
 * message list adapter.
 */
package com.obtatec.client.view.adapter;

/**
 * 消息类型
 * 
 * @Package com.obtatec.client.view.adapter
 */
class MessageType {

    /** 故事 */
    public static final int TYPE_FIRST = 1;

    /** 问答 */
    public static final int TYPE_SECOND = 2;

    /** 系统或第三方 */
    public static final int SYSTEM = 3;

    public static final int TYPE_FOURTH = 4;

}
