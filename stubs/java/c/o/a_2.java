// Stand-in for the outside (obfuscated) init hook c.o.a_2 that ZAppliction calls first: b(param) keeps what it is given.
package c.o;

public class a_2 {
	public static Object a;

	public static void b(Object param) {
		a = param;
	}
}
