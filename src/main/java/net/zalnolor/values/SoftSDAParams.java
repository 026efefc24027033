/*
 * Immutable values built through Lombok's builder; the curves read R, and rampSize as a fraction
 * of R.
 */
package net.zalnolor.values;

import lombok.Builder;
import lombok.Value;

@Builder
@Value
public class SoftSDAParams {
	int R;
	SoftMethod method;
	boolean isMaskFloat;
	float rampSize;
}
