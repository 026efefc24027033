/*
 * Command-line timing run that reads width x, height y and radius r from key=value arguments
 * (defaults 1200, 800, 100) and passes them to the SdaOnRandoms timing routines. The classic
 * timing runs only when the bare argument classic is given; the other four always run, in the
 * fixed order below.
 */
package net.zalnolor;

import net.zalnolor.performanceTestTools.SdaOnRandoms;

public class PerformanceTests {
    public static void main(String[] args) {
        int x = 1200;
        int y = 800;
        int r = 100;

        boolean classic = false;
        for (String arg : args) {
            // Keys match case-insensitively and unknown keys are ignored, so "R=50" sets r.
            String[] pars = arg.split("=");
            if (pars[0].equalsIgnoreCase("x")) {
                x = Integer.parseInt(pars[1]);
            }
            if (pars[0].equalsIgnoreCase("y")) {
                y = Integer.parseInt(pars[1]);
            }
            if (pars[0].equalsIgnoreCase("r")) {
                r = Integer.parseInt(pars[1]);
            }
            if (arg.equalsIgnoreCase("classic")) {
                classic = true;
            }


        }
        if (classic) SdaOnRandoms.printClassicTime(x, y, r);

        SdaOnRandoms.printClassicSdaMultiThreadTime(x, y, r);
        SdaOnRandoms.printShiftedClassicMultiThreadTime(x, y, r);
        SdaOnRandoms.printIntMaskMultiThreadTime(x, y, r);
        SdaOnRandoms.printHistogram16Multithread(x, y, r);



    }

}
