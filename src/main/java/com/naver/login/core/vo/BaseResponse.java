/*
 * Empty serializable base type that response value objects can extend.
 */
package com.naver.login.core.vo;

import java.io.Serializable;

public class BaseResponse implements Serializable {
}
