package com.obtatec.push;

import java.util.Collection;

/**
 * 消息推送SDK对外接口
 */
public interface PushAgent {

    /**
     * 注册消息推送. 此方法将执行消息推送服务注册,将应用和推送服务进行关联
     *
     * @see #getRegistrationId()
     */
    void register();

    /**
     * 注销消息推送. 此方法将执行消息推送注销,将应用和推送服务进行解除关联
     *
     * @see #register()
     * @see #getRegistrationId()
     */
    void unregister();

    /**
     * 为当前应用设置标签
     *
     * @param tags
     *            要注册的(多个)标签组,每次提交的标签数组可以是一个或者多个
     */
    void setTags(String... tags);

    /**
     * 以集合形式为当前应用设置标签
     *
     * @param tags 要注册的(多个)标签组,每次提交的标签数组可以是一个或者多个
     */
    void setTags(Collection<String> tags);

    /**
     * 删除应用注册过的标签
     *
     * @param tags
     *            待删除的(多个)标签,每次提交的标签数组可以是一个或者多个
     */
    void deleteTags(String... tags);

    /**
     * 以集合形式删除应用注册过的标签
     *
     * @param tags 待删除的(多个)标签,每次提交的标签数组可以是一个或者多个
     */
    void deleteTags(Collection<String> tags);
    /**
     * 删除所有已注册标签
     */
    void deleteAllTags();

    /**
     * 获取当前应用已注册的标签.
     */
    void getAllTags();

    /**
     * 返回当前SDK的版本号信息.
     * @return 当前SDK的版本号
     */
    int getVersionCode();
    /**
     * 返回当前SDK的版本名称
     * @return 当前SDK 的版本名称
     */
    String getVersionName();



    /**
     * 返回当前的注册id
     * @return 注册id
     */
    String getRegistrationId();

    /**
     * 当前是否支持标签,
     * @return 支持；返回true；不支持返回false；
     */
    boolean isTagSupported();

    /**
     * 对应包名推送的开关是否开启
     * @param name 包名
     * @return false:关闭；true：开启
     */
    boolean isSwitchOn(String name);

}
