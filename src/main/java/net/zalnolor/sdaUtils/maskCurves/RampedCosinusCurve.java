/*
 * Holds weight 1 over an inner plateau, then falls along a half cosine to 0 at r = R.
 */
package net.zalnolor.sdaUtils.maskCurves;

import net.zalnolor.values.SoftSDAParams;

public class RampedCosinusCurve extends Curve {
	private final float rampSize;
	private final float cosSize;

	public RampedCosinusCurve(SoftSDAParams params) {
		super(params);
		// rampSize is given as a fraction of R; e.g. R = 10 and fraction 0.3 give a plateau up to
		// r = 3 and a cosine part 7 wide.
		rampSize = params.getRampSize() * R;
		cosSize = R - rampSize;
	}

	@Override
	public float getVal(float r) {
		return r <= rampSize ? 1f : (float) (Math.cos(Math.PI * (r - rampSize) / cosSize) + 1) / 2f;
	}
}
