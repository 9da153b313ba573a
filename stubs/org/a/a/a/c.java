// Stand-in for the map library's math helper.
package org.a.a.a;

public class c {
	/** value modulo n, always in 0..n-1. */
	public static int a(int value, int n) {
		return ((value % n) + n) % n;
	}
}
