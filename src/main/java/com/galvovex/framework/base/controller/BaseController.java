package com.galvovex.framework.base.controller;

/**
 * 控制器基类
 *
 */
public abstract class BaseController {

}
