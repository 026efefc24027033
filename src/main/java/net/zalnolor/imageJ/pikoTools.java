/*
 * Maps an ImagePlus type constant to a display label; only GRAY16 and GRAY8 get specific names.
 */
package net.zalnolor.imageJ;

import ij.ImagePlus;

public class pikoTools {

    public static String typeName(int imigeType){
        switch (imigeType){
            case ImagePlus.GRAY16: return "GRAY 16";
            case ImagePlus.GRAY8: return "GRAY 8";
            default: return "unknown for piko sowtware";
        }
    }
}
