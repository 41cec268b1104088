/*
 * Stand-in back-end (part of EcarServer): the skin package the theme screen downloads, served as
 * /files/IosSkin.apk (the app's own download host can't be had).
 */
package ecar.server;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class SettingServices {

	/** The skin named by the theme table's rows: a zip holding its title bar picture. */
	static void register() throws IOException {
		File apk = new File(EcarServer.workDir(), "IosSkin.apk");
		// a textured bar: about as large as the theme table says (36KB), so the download shows progress
		BufferedImage bar = new BufferedImage(240, 50, BufferedImage.TYPE_INT_RGB);
		Random grain = new Random(7);
		for (int x = 0; x < bar.getWidth(); x++) {
			for (int y = 0; y < bar.getHeight(); y++) {
				bar.setRGB(x, y, 0x1060C0 ^ grain.nextInt(0x1000000));
			}
		}
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/skin.properties"));
			zip.write("package=cn.can.ios\n".getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("res/drawable/search_bg_backup.png"));
			ImageIO.write(bar, "png", zip);
			zip.closeEntry();
		}
	}
}
