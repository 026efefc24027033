/*
 * Reads an image file and wraps it as a 16-bit gray Image2D; any other pixel type, an unrecognized
 * format or an IOException gives null.
 */
package net.zalnolor.standAloneTools.imageContainers;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.zalnolor.image.Image2D;

public class ImigeLoader {
	public static Image2D loadFile(Path file) {
		try {
			BufferedImage bi = ImageIO.read(file.toFile());
			if (bi != null && bi.getType() == BufferedImage.TYPE_USHORT_GRAY)
				return new CoveredBuffered2DImageGray16(bi);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
