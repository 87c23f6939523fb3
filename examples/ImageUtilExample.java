/*
 * Loads an image through ImageUtil, prints the sizes of three resize results, turns the file into
 * a base64 PNG string and back, and saves that decoded image to the output path.
 */
import java.awt.image.BufferedImage;

import jalveza.HelloWorld;
import jalveza.utils.ImageUtil;

/**
 * Runs each job of ImageUtil once on the given image and prints what came back.
 * Run after the build: java -cp target/classes examples/ImageUtilExample.java in.png out.png 200
 */
public class ImageUtilExample {

	public static void main(String[] args) throws Exception {
		// Only the first three arguments are read; any extra ones are ignored.
		if(args.length < 3) {
			System.err.println("usage: java -cp target/classes examples/ImageUtilExample.java <input image> <output png> <width>");
			System.exit(1);
		}
		String imagePath = args[0];
		// A non-numeric width throws NumberFormatException, which main does not catch.
		int width = Integer.parseInt(args[2]);
		ImageUtil imageUtil = new ImageUtil();
		
		BufferedImage image = imageUtil.getImageStream(imagePath);
		System.out.println("loaded: " + size(image));
		System.out.println("scale 0.5: " + size(imageUtil.resizeImage(image, 0.5)));
		// The original height is passed unchanged, so a 400x300 input with width 200 requests
		// 200x300.
		System.out.println("exact " + width + "x" + image.getHeight() + ": " + size(imageUtil.resizeImage(image, width, image.getHeight())));
		System.out.println("width " + width + " keeping ratio: " + size(imageUtil.resizeImage(image, width, true)));
		
		// This reads the file again from imagePath instead of reusing the loaded image.
		String strImageBase64 = imageUtil.convertImageToBase64String(imagePath, "png", width, true);
		System.out.println("base64 png length: " + strImageBase64.length());
		BufferedImage decoded = imageUtil.convertBase64StringToImage(strImageBase64);
		System.out.println("decoded: " + size(decoded));
		
		imageUtil.saveImageToDisk(decoded, args[1], "png");
		System.out.println("saved: " + args[1]);
		System.out.println(new HelloWorld().sayHello());
	}
	
	/**
	 * A null image from any call throws NullPointerException here.
	 */
	private static String size(BufferedImage image) {
		return image.getWidth() + "x" + image.getHeight();
	}
}
