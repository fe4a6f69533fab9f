/*
 * Calls both ChangBa lookups with fixed ids, then prints the list response followed by the song
 * response.
 */
package cn.belrovel.test;

import cn.belrovel.http.ChangBa;

public class Test {
	public static void main(String[] args) throws Exception {
		ChangBa changba = new ChangBa();
		String s = changba.getSongListByUid("10000001");
		String ss = changba.getSongInfoBySid("259416773");
		System.out.println(s);
		System.out.println(ss);
	}
}
