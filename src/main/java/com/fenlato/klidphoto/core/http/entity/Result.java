package com.fenlato.klidphoto.core.http.entity;

/**
 * 接口返回结果; only its data part is read.
 */
public class Result {
    private Object data;

    public Object getData() {
        return data;
    }
}
