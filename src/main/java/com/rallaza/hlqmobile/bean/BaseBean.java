package com.rallaza.hlqmobile.bean;

/**
 * Wrapper of every server reply: flag 1 means success, otherwise msg says why. content holds the
 * payload and may be null.
 */
public class BaseBean<T> {

    private int flag;
    private String msg;
    private T content;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
