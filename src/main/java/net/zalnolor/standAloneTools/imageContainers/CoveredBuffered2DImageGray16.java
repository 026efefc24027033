/*
 * Adapts a 16-bit gray BufferedImage to Image2D. The constructor copies each raster row into
 * intColors, indexed [y][x]; gets and puts touch only that array, and writeToFileName copies it
 * back into the raster before writing the image as TIFF. copyColors and putIntColors move pixels
 * between intColors and an [x][y] array, which lets a caller keep a snapshot and restore it.
 */
package net.zalnolor.standAloneTools.imageContainers;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.nio.file.Path;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import net.zalnolor.image.BitScale;
import net.zalnolor.image.Image2D;
import net.zalnolor.image.Shape2D;

public class CoveredBuffered2DImageGray16 implements Image2D, WriteableImage {
	final Shape2D shape;
	final WritableRaster raster;
	final int[][] intColors;
	private final BufferedImage bi;

	public CoveredBuffered2DImageGray16(BufferedImage bi) {
		this.bi = bi;
		int X = bi.getWidth();
		int Y = bi.getHeight();
		this.shape = new Shape2D(X, Y);
		this.raster = bi.getRaster();
		this.intColors = new int[Y][X];
		// With one gray band, getPixels fills exactly X ints per row.
		IntStream.range(0, Y)
				.forEach(y -> raster.getPixels(0, y, X, 1, intColors[y]));
	}

	@Override
	public BitScale getScale() {
		return BitScale.GRAY_16;
	}

	@Override
	public short getGray16Colur(int x, int y) {
		// The cast keeps the low 16 bits, so values above 32767 come out negative; e.g. 40000
		// becomes -25536.
		return (short) intColors[y][x];
	}

	@Override
	public Shape2D getShape() {
		return shape;
	}

	@Override
	public void put(int x, int y, short c) {
		intColors[y][x] = c;
	}

	@Override
	public void put(int x, int y, byte c) {
		intColors[y][x] = c;
	}

	@Override
	public void writeToFileName(Path path) throws IOException {
		int X = bi.getWidth();
		int Y = bi.getHeight();
		IntStream.range(0, Y)
				.forEach(y -> raster.setPixels(0, y, X, 1, intColors[y]));
		// The format is TIFF whatever the path's extension is.
		ImageIO.write(bi, "TIFF", path.toFile());
	}

	// Returns a transposed copy indexed as [x][y].
	public int[][] copyColors() {
		int X = bi.getWidth();
		int Y = bi.getHeight();
		int[][] colors = new int[X][Y];

		// Each task writes only column y of colors, so no two parallel tasks share a cell.
		IntStream.range(0, Y).parallel()
				.forEach(y -> IntStream.range(0, X).forEach(x -> colors[x][y] = intColors[y][x]));

		return colors;
	}

	@Override
	public void putIntColors(int[][] colors) {
		int X = bi.getWidth();
		int Y = bi.getHeight();

		// Each task writes only row y of intColors; colors must be at least X by Y.
		IntStream.range(0, Y).parallel()
				.forEach(y -> IntStream.range(0, X).forEach(x -> intColors[y][x] = colors[x][y]));

	}
}
