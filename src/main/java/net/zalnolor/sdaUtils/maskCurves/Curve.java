/*
 * Base for the weight curves; each subclass maps a distance r to a weight, using the radius R read
 * once from the params at construction.
 */
package net.zalnolor.sdaUtils.maskCurves;

import net.zalnolor.values.SoftSDAParams;

public abstract class Curve {

	final SoftSDAParams params;
	final int R;

	protected Curve(SoftSDAParams params) {
		this.params = params;
		this.R = params.getR();
	}

	public abstract float getVal(float r);

}
