package com.belsanex.cn.ganga.guopan.a;

/**
 * The Guopan channel's settings: a is the app id and b the key.
 */
public class a {
	private static final a instance = new a();

	public String a = "YOUR_GUOPAN_APP_ID";
	public String b = "YOUR_GUOPAN_APP_KEY";

	public static a b() {
		return instance;
	}
}
