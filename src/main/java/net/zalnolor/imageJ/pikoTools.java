package net.zalnolor.imageJ;

import ij.process.ImageProcessor;

public class pikoTools {

    public static String typeName(int imigeType){
        switch (imigeType){
            case ImageProcessor.GRAY16: return "GRAY 16";
            case ImageProcessor.GRAY8: return "GRAY 8";
            default: return "unknown for piko sowtware";
        }
    }
}
