/*
 * Carries the logged-in user's id, organisation code and position list as plain properties, and
 * implements Serializable with a fixed version id.
 */
package com.galvovex.framework.base.entity;

import java.io.Serializable;

/**
 * 登录用户信息
 *
 */
public class SessionBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId; // 用户ID

	private String userOrgCode; // 用户所属机构代码

	private String positionId; // 岗位ID，多个岗位以逗号分隔

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserOrgCode() {
		return userOrgCode;
	}

	public void setUserOrgCode(String userOrgCode) {
		this.userOrgCode = userOrgCode;
	}

	public String getPositionId() {
		return positionId;
	}

	/**
	 * Stores the string as given, commas included; nothing here splits, trims or checks the
	 * position list.
	 */
	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}
}
