/*
 * Keeps one shared instance holding the Guopan app id and key; the fields are public and can be
 * changed, and callers read them through getInstance.
 */
package com.belsanex.cn.ganga.guopan;

/**
 * The Guopan channel's settings: the app id and key.
 */
public class GuopanConfig {
	private static final GuopanConfig instance = new GuopanConfig();

	public String appId = "YOUR_GUOPAN_APP_ID";
	public String appKey = "YOUR_GUOPAN_APP_KEY";

	public static GuopanConfig getInstance() {
		return instance;
	}
}
