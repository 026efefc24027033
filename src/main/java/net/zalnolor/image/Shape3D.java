package net.zalnolor.image;

import lombok.Value;

/**
 * Shape of a stack: Z is the number of slices
 */
@Value
public class Shape3D {
    int X;
    int Y;
    int Z;
}
