package com.quicksdk.apiadapter.beltato;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Holds the last GameRoleInfo the game handed in; each getter gives that role's field as it is.
 */
public class CheckGameRoleInfo {
	private static GameRoleInfo gameRoleInfo = null;

	public static void setGameRoleInfo(GameRoleInfo roleInfo) {
		gameRoleInfo = roleInfo;
	}

	public static String getServerID() {
		return gameRoleInfo.getServerID();
	}

	public static String getServerName() {
		return gameRoleInfo.getServerName();
	}

	public static String getGameRoleName() {
		return gameRoleInfo.getGameRoleName();
	}

	public static String getGameRoleID() {
		return gameRoleInfo.getGameRoleID();
	}

	public static String getGameRoleLevel() {
		return gameRoleInfo.getGameRoleLevel();
	}

	public static String getVipLevel() {
		return gameRoleInfo.getVipLevel();
	}

	public static String getGameBalance() {
		return gameRoleInfo.getGameBalance();
	}
}
