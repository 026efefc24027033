/*
 * Mutable progress counter; getVal returns the fraction done, e.g. 3 of 12 gives 0.25.
 */
package net.zalnolor.pikoUtils;

import lombok.Data;

@Data
public class ProgressParam {
    private int current = 0;
    private final int total;

    public ProgressParam(int total) {
        this.total = total;
    }

    public float getVal() {
        return 1f * current / total;
    }
}
