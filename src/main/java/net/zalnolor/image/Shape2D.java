/*
 * Immutable X-by-Y image size; Lombok's @Value generates getters and equality.
 */
package net.zalnolor.image;

import lombok.Value;

@Value
public class Shape2D {
    int X;
    int Y;
}
