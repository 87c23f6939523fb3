/*
 * Runs ImageUtil through a chain of calls: load a PNG from disk, scale it, encode the same file as
 * a base64 string, decode that string, and write the result to a second file. Assertions after
 * each call stop the test at the first step that fails.
 */
package jalveza.utils

import java.awt.image.BufferedImage

import org.hamcrest.CoreMatchers
import org.junit.Assert
import org.junit.Test

class ImageUtilTest extends GroovyTestCase {

	@Test
	void testConvertImageToBase64String(){
		
		// create an instance of 'ImageUtil'
		ImageUtil imageUtil = new ImageUtil()
		
		// retrieve an image as a stream
		String imagePath = "src/test/resources/image1.png"
		BufferedImage originalImage = imageUtil.getImageStream(imagePath)
		Assert.assertThat(originalImage, CoreMatchers.notNullValue())
		
		// resize the image
		BufferedImage resizedImage = imageUtil.resizeImage(originalImage, 0.5)
		Assert.assertThat(resizedImage, CoreMatchers.notNullValue())
		// Expects the 0.5 scale factor to turn the source file's width into 215 pixels.
		Assert.assertThat(resizedImage.getWidth(), CoreMatchers.is(215))
		
		// retrieve image as base64 string
		String strImageBase64 = imageUtil.convertImageToBase64String(imagePath, "png", 80, false)
		// The encoder reads the file at imagePath again, so resizedImage plays no part in the
		// string.
		Assert.assertThat(strImageBase64.length(), CoreMatchers.not(0))
		
		// test convert base64 string to image
		BufferedImage imageFromBase64 = imageUtil.convertBase64StringToImage(strImageBase64)
		Assert.assertThat(imageFromBase64, CoreMatchers.notNullValue())
		// The expected height of 80 matches the 80 passed to the encoder.
		Assert.assertThat(imageFromBase64.getHeight(), CoreMatchers.is(80))
		
		// test save image to disk
		boolean saveImageResult = imageUtil.saveImageToDisk(imageFromBase64, "target/image2.png", "png")
		Assert.assertThat(saveImageResult, CoreMatchers.is(true))
		

	}

	void testConvertBase64StringToImage() {
		
	}
}
