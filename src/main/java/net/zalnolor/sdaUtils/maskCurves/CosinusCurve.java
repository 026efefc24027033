/*
 * Maps a distance r to a half-cosine weight: 1 at r = 0, 0.5 at r = R/2 and 0 at r = R.
 */
package net.zalnolor.sdaUtils.maskCurves;

import net.zalnolor.values.SoftSDAParams;

public class CosinusCurve extends Curve {

	public CosinusCurve(SoftSDAParams params) {
		super(params);
	}

	@Override
	public float getVal(float r) {
		return (float) (Math.cos(Math.PI * r / R) + 1) / 2f;
	}
}
