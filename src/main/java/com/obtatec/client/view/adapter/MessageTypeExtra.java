/*
 * Holds one additional message type constant, with value 5.
 */
package com.obtatec.client.view.adapter;

/**
 * 消息类型二
 * 
 * @Package com.obtatec.client.view.adapter
 */
class MessageTypeExtra {

    public static final int TYPE_FIFTH = 5;
}
