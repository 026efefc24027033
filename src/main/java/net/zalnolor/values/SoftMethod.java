/*
 * Lists the five methods that SoftSDAParams can select through its method field.
 */
package net.zalnolor.values;

public enum SoftMethod {
	CLASSIC,
	CLASSIC_ORIGIN,
	COSINUS,
	TRIANGLE,
	RAMPED_COS
}
