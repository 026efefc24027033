/*
 * Returns weight 1 for any distance r, so R has no effect.
 */
package net.zalnolor.sdaUtils.maskCurves;

import net.zalnolor.values.SoftSDAParams;

public class FlatCurve extends Curve {

	public FlatCurve(SoftSDAParams params) {
		super(params);
	}

	@Override
	public float getVal(float r) {
		return 1f;
	}
}
