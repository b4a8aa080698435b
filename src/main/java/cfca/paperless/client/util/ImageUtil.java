/*
 * Rescales an image to a given width and height and re-encodes it as PNG, working entirely in
 * memory.
 */
package cfca.paperless.client.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * 图片工具
 */
public class ImageUtil {

	/**
	 * 将图片缩放到指定大小，返回PNG
	 * 
	 * @param image 图片数据
	 * @param width 宽
	 * @param height 高
	 * @return
	 * @throws Exception
	 */
	public static byte[] resizeImage(byte[] image, int width, int height) throws Exception {
		// ImageIO.read returns null when no installed reader recognises the bytes.
		BufferedImage source = ImageIO.read(new ByteArrayInputStream(image));
		// ARGB keeps an alpha channel, so transparent areas of the source stay transparent in the
		// PNG.
		BufferedImage target = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = target.createGraphics();
		try {
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			// The image is stretched to fill exactly width by height, so the aspect ratio is not
			// kept. For example, 100×50 scaled to 60×60 becomes distorted.
			graphics.drawImage(source, 0, 0, width, height, null);
		} finally {
			graphics.dispose();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(target, "png", out);
		return out.toByteArray();
	}
}
