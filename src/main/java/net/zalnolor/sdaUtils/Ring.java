package net.zalnolor.sdaUtils;

// The disc of radius r: for a row offset dx the largest |dy| with dx*dx + dy*dy <= r*r
public class Ring {
    private final int r;
    private final int[] maxDy;

    public Ring(int r) {
        this.r = r;
        maxDy = new int[2 * r + 1];
        // The root is floored: r 2 at dx 1 gives sqrt 3, so |dy| goes up to 1.
        for (int dx = -r; dx <= r; dx++)
            maxDy[dx + r] = (int) Math.sqrt(r * r - dx * dx);
    }

    /**
     * dx must lie within -r to r.
     */
    public int getMaxDy(int dx) {
        return maxDy[dx + r];
    }
}
