/*
 * Fixed option labels for the SDA plugin dialog: method choices and relationship-direction
 * choices.
 */
package net.zalnolor.imageJ.sdaPlugin;

public class SdaPluginConstans {

    static final String[] methods = {"Cylinder", "2D on slices", "Menthos"};
    static final String[] relationShipDirections = {"<= (dark background / light objects)", ">= (light background / dark objects)"};
}
