/*
 * Falls linearly from weight 1 at r = 0 to 0 at r = R; e.g. R = 4 and r = 1 give 0.75.
 */
package net.zalnolor.sdaUtils.maskCurves;

import net.zalnolor.values.SoftSDAParams;

public class TriangleCurve extends Curve {

	public TriangleCurve(SoftSDAParams params) {
		super(params);
	}

	@Override
	public float getVal(float r) {
		return 1f - r / params.getR();
	}
}
