package com.fenlato.klidphoto.core.http.entity;

/**
 * 接口返回结果; only named by MyAddressFragment's import.
 */
public class Result {
}
