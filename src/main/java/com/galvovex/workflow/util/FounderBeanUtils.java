package com.galvovex.workflow.util;

import org.springframework.beans.BeanUtils;

/**
 * 对象属性复制工具
 *
 */
public class FounderBeanUtils {

	/**
	 * 复制同名属性
	 * @param source 源对象
	 * @param target 目标对象
	 */
	public static void copyProperties(Object source, Object target) {
		BeanUtils.copyProperties(source, target);
	}
}
