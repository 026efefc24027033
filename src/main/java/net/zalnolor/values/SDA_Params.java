package net.zalnolor.values;

import lombok.Builder;
import lombok.Value;

@Builder
@Value
public class SDA_Params {
	/**
	 * Unset builder fields default to 0 and false.
	 */
	int R;
	int treshold;
	// height in slices (up and down) of the 3D methods
	int Z;
	// false: "<=", true: ">=", as in SdaPluginConstans.relationShipDirections
	boolean relationshipDirection;
}
