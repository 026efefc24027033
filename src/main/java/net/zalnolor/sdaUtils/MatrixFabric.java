/*
 * Builds square SDA weight masks from a curve chosen by the params' method. getFloatMask samples
 * the curve at each cell's distance from the centre, and getIntMask scales that float mask to
 * integers.
 */
package net.zalnolor.sdaUtils;

import net.zalnolor.sdaUtils.maskCurves.CosinusCurve;
import net.zalnolor.sdaUtils.maskCurves.Curve;
import net.zalnolor.sdaUtils.maskCurves.FlatCurve;
import net.zalnolor.sdaUtils.maskCurves.RampedCosinusCurve;
import net.zalnolor.sdaUtils.maskCurves.TriangleCurve;
import net.zalnolor.values.SoftSDAParams;

// Masks indexed [dx+R][dy+R]: the method's curve inside the disc of radius R, 0 outside
public class MatrixFabric {
    public static float[][] getFloatMask(SoftSDAParams params) {
        int R = params.getR();
        Curve curve = getCurve(params);
        float[][] mask = new float[2 * R + 1][2 * R + 1];
        for (int dx = -R; dx <= R; dx++)
            for (int dy = -R; dy <= R; dy++) {
                // Euclidean distance of cell (dx, dy) from the centre; cells at exactly R count as
                // inside.
                float dist = (float) Math.sqrt(dx * dx + dy * dy);
                mask[dx + R][dy + R] = dist <= R ? curve.getVal(dist) : 0f;
            }
        return mask;
    }

    public static int[][] getIntMask(SoftSDAParams params) {
        float[][] floatMask = getFloatMask(params);
        int[][] mask = new int[floatMask.length][floatMask.length];
        // Weights are scaled by 256 and rounded, so 0.5 becomes 128.
        for (int x = 0; x < mask.length; x++)
            for (int y = 0; y < mask.length; y++)
                mask[x][y] = Math.round(floatMask[x][y] * 256);
        return mask;
    }

    private static Curve getCurve(SoftSDAParams params) {
        // CLASSIC and any method without its own case get FlatCurve.
        switch (params.getMethod()) {
            case COSINUS:
                return new CosinusCurve(params);
            case TRIANGLE:
                return new TriangleCurve(params);
            case RAMPED_COS:
                return new RampedCosinusCurve(params);
            default:
                return new FlatCurve(params);
        }
    }
}
