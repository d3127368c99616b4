/*
 * Read-only reply wrapper with no setters or constructor, so code, alert and data are filled only
 * by deserializing the reply.
 */
package cn.raltetor.civilfamily.base;

/**
 * 通用响应体 {code, alert, data}：code 100000 表示成功，alert 是服务端给用户看的提示。
 */
public class BaseBean<T> {

    private int code;
    private String alert;
    private T data;

    public int getCode() {
        return code;
    }

    public String getAlert() {
        return alert;
    }

    public T getData() {
        return data;
    }
}
