/*
 * Immutable X-by-Y-by-Z stack size; Lombok's @Value generates getters and equality.
 */
package net.zalnolor.image;

import lombok.Value;

@Value
public class Shape3D {
    int X;
    int Y;
    int Z;
}
