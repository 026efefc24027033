/*
 * Wraps one image file: it loads the file lazily, keeps a snapshot of its 16-bit gray pixels, runs
 * SDA on it and writes the result into an export directory with a parameter suffix. getImg reads
 * the file once, and getImage2D wraps that image only for TYPE_USHORT_GRAY, setting wi and
 * image2DBuffer as a side effect. sdaAndSave restores the pixels from that snapshot before each
 * run, so every call starts from the loaded pixels.
 */
package net.zalnolor.standAloneTools;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import net.zalnolor.SDA.SDAProcessors;
import net.zalnolor.image.Image2D;
import net.zalnolor.pikoUtils.DevNullPikoTools;
import net.zalnolor.standAloneTools.imageContainers.CoveredBuffered2DImageGray16;
import net.zalnolor.standAloneTools.imageContainers.WriteableImage;
import net.zalnolor.values.SDA_Params;

public class FileSda {
	private final Path dir;
	private final Path exportDir;
	private final String fileName;
	private final String baseName;
	private final String ext;
	private final Path filePath;
	private final File file;

	/**
	 * Typed as Object so that the reference itself fits as the marker of a failed load.
	 */
	private final AtomicReference<Object> img = new AtomicReference<>();
	private final AtomicReference<Object> image2D = new AtomicReference<>();
	/**
	 * wi and image2DBuffer are set only in loadImage2D; the buffer uses the [x][y] layout that
	 * putIntColors expects.
	 */
	private WriteableImage wi = null;
	private int[][] image2DBuffer = null;

	public FileSda(Path dir, String fileName, Path exportDir) {
		this.dir = dir;
		this.exportDir = exportDir;
		this.fileName = fileName;
		// The split happens at the last dot only, so "scan.v2.tif" gives base "scan.v2" and ext
		// "tif"; with no dot, split has one element and base and ext both equal the whole name.
		String[] split = fileName.split("\\.(?=[^.]*$)");
		this.baseName = split[0];
		this.ext = split[split.length - 1];

		filePath = dir.resolve(fileName);
		file = filePath.toFile();
	}

	private BufferedImage loadImage() {
		BufferedImage img = null;
		try {
			// ImageIO.read returns null when no registered reader recognizes the file, and an
			// IOException also ends in null here.
			img = ImageIO.read(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return img;
	}

	private Image2D loadImage2D() {
		BufferedImage bufIm = getImg();
		if (bufIm == null)
			return null;
		switch (bufIm.getType()) {
		case BufferedImage.TYPE_USHORT_GRAY:
			CoveredBuffered2DImageGray16 image = new CoveredBuffered2DImageGray16(bufIm);
			this.wi = image;
			this.image2DBuffer = image.copyColors();
			return image;
		default:
			return null;
		}
	}

	public void sdaAndSave(SDA_Params params) throws IOException {
		// The first call here triggers both loads, so the snapshot exists before it is used below.
		if (this.getImage2D() == null)
			throw new IOException("No 16-bit grayscale image in " + filePath);
		// Resets the image to the snapshot, undoing any earlier SDA run on it.
		this.getImage2D().putIntColors(image2DBuffer);
		// For R = 5 the suffix starts with "R_5_T_" and ends with the threshold.
		String suffix = "R_" + params.getR() + "_T_" + params.getTreshold();
		DevNullPikoTools dnpt = new DevNullPikoTools();

		SDAProcessors.sda2D(this.getImage2D(), params, dnpt, dnpt, true);

		saveWithSuffix(suffix);
	}

	/**
	 * Needs getImage2D to have loaded a 16-bit gray image first, because wi is set only there; for
	 * "scan.tif" the output is named "scan" + suffix + ".tif", with no separator before the
	 * suffix.
	 */
	public void saveWithSuffix(String suffix) throws IOException {
		String exportFileName = baseName + suffix + "." + ext;
		Path p = exportDir.resolve(exportFileName);
		// wi is the container set in loadImage2D, which writes TIFF data whatever ext says.
		wi.writeToFileName(p);
	}

	Path getDir() {
		return dir;
	}

	Path getExportDir() {
		return exportDir;
	}

	String getFileName() {
		return fileName;
	}

	String getBaseName() {
		return baseName;
	}

	String getExt() {
		return ext;
	}

	Path getFilePath() {
		return filePath;
	}

	File getFile() {
		return file;
	}

	// Lazily loaded; the reference itself is stored to cache a null result.
	public BufferedImage getImg() {
		Object value = img.get();
		// This fast path skips the lock once a value or the failure marker is stored.
		if (null == value) {
			synchronized (img) {
				// A re-check under the lock means only one thread runs loadImage even when several
				// miss at once.
				value = img.get();
				if (null == value) {
					BufferedImage actualValue = loadImage();
					value = actualValue == null ? img : actualValue;
					img.set(value);
				}
			}
		}
		// Maps the failure marker back to null for callers.
		return (BufferedImage) (value == img ? null : value);
	}

	// Lazily loaded; the reference itself is stored to cache a null result.
	public Image2D getImage2D() {
		Object value = image2D.get();
		if (null == value) {
			synchronized (image2D) {
				value = image2D.get();
				// Locks image2D and then, inside loadImage2D via getImg, img; both methods take
				// the locks in this order.
				if (null == value) {
					Image2D actualValue = loadImage2D();
					value = actualValue == null ? image2D : actualValue;
					image2D.set(value);
				}
			}
		}
		return (Image2D) (value == image2D ? null : value);
	}

}
