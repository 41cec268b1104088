/*
 * Stand-in back-end (part of EcarServer): the skin package the theme screen downloads, served as
 * /files/IosSkin.apk (the app's own download host can't be had).
 */
package ecar.server;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class SettingServices {

	/** The skin named by the theme table's rows: a zip holding its title bar picture. */
	static void register() throws IOException {
		File apk = new File(EcarServer.workDir(), "IosSkin.apk");
		BufferedImage bar = new BufferedImage(480, 64, BufferedImage.TYPE_INT_RGB);
		Graphics g = bar.getGraphics();
		for (int x = 0; x < bar.getWidth(); x++) {
			g.setColor(new Color(0x10 + x % 0x40, 0x60 + x % 0x80, 0xC0));
			g.drawLine(x, 0, x, bar.getHeight());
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
