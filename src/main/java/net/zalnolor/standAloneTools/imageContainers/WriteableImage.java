/*
 * Lets an image container write its pixels to a file path.
 */
package net.zalnolor.standAloneTools.imageContainers;

import java.io.IOException;
import java.nio.file.Path;

public interface WriteableImage {
	public void writeToFileName(Path path) throws IOException;
}
