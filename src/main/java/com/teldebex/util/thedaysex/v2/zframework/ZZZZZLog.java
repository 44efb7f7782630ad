/*
 * Logging entry point whose i method discards every message.
 */
package com.teldebex.util.thedaysex.v2.zframework;

public class ZZZZZLog {

	public static void i(String msg) {
	}

}
