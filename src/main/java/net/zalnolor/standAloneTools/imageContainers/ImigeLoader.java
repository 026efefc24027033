package net.zalnolor.standAloneTools.imageContainers;

import java.nio.file.Path;

import net.zalnolor.image.Image2D;

public class ImigeLoader {
	public static Image2D loadFile(Path file) {
		return null;
	}
}
