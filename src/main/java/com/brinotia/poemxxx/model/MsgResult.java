/*
 * One page of the message list, with its messages newest first and its 1-based page number. Each
 * Msg records which user acted, the kind of action, the work it concerns and any comment text.
 */
package com.brinotia.poemxxx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表的一页; 读取后消息即为已查看
 */
public class MsgResult implements Serializable {
    private List<Msg> msgList;   // 本页消息, 最新在前
    private int page;            // 当前页码, 从1开始

    public List<Msg> getMsgList() {
        return msgList;
    }

    public int getPage() {
        return page;
    }

    /**
     * 一条消息: 谁对哪首作品做了什么
     */
    public static class Msg implements Serializable {
        private String oid;          // 消息编号
        private String msgType;      // comment, praise, follow
        private PoetryUI fromUser;   // 发起的用户
        private String poetryOid;    // 相关作品, follow 时为空
        private String content;      // 评论内容, 其他为空
        private long msgTime;        // 时间戳
        /**
         * Holds the state from before this page was fetched. A message that is new on this page
         * reads false, even though fetching the page marks it viewed.
         */
        private boolean viewed;      // 取列表前是否已查看

        public String getMsgType() {
            return msgType;
        }

        public PoetryUI getFromUser() {
            return fromUser;
        }

        public String getPoetryOid() {
            return poetryOid;
        }

        public String getContent() {
            return content;
        }

        public boolean isViewed() {
            return viewed;
        }
    }
}
