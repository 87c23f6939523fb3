/*
 * Runs ImageUtil through a chain of calls: load a PNG from disk, scale it, encode the same file as
 * a base64 string, decode that string, and write the result to a second file. Assertions after
 * each call stop the test at the first step that fails. The other tests check the rules those
 * calls rest on, on images made in code.
 */
package jalveza.utils

import java.awt.Transparency
import java.awt.color.ColorSpace
import java.awt.image.BufferedImage
import java.awt.image.ComponentColorModel
import java.awt.image.DataBuffer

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
		ImageUtil imageUtil = new ImageUtil()
		
		shouldFail(IllegalArgumentException) { imageUtil.convertBase64StringToImage("not base64!") }
		String noImage = Base64.getEncoder().encodeToString("no image".getBytes("US-ASCII"))
		Assert.assertThat(imageUtil.convertBase64StringToImage(noImage), CoreMatchers.nullValue())
	}
	
	void testSaveBase64StringToDisk() {
		ImageUtil imageUtil = new ImageUtil()
		String strImageBase64 = imageUtil.convertImageToBase64String(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png")
		
		Assert.assertThat(imageUtil.saveImageToDisk(strImageBase64, "target/base64.png", "png"), CoreMatchers.is(true))
		BufferedImage saved = imageUtil.getImageStream("target/base64.png")
		Assert.assertThat([saved.getWidth(), saved.getHeight()], CoreMatchers.is([30, 20]))
		// a format that no writer serves writes nothing and reports false
		Assert.assertThat(imageUtil.saveImageToDisk(strImageBase64, "target/none.img", "no-such-format"), CoreMatchers.is(false))
		Assert.assertThat(imageUtil.saveImageToDisk(saved, "target/none.img", "no-such-format"), CoreMatchers.is(false))
	}
	
	void testEncodeToUnknownFormatGivesEmptyString() {
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)
		Assert.assertThat(new ImageUtil().convertImageToBase64String(image, "no-such-format"), CoreMatchers.is(""))
	}
	
	void testResizeRules() {
		ImageUtil imageUtil = new ImageUtil()
		BufferedImage landscape = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB)
		
		// a scale truncates
		Assert.assertThat(imageUtil.resizeImage(new BufferedImage(101, 101, BufferedImage.TYPE_INT_RGB), 0.5).getWidth(), CoreMatchers.is(50))
		// a width keeps the ratio with maintainRatio, and gives a square without it
		BufferedImage kept = imageUtil.resizeImage(landscape, 200, true)
		Assert.assertThat([kept.getWidth(), kept.getHeight()], CoreMatchers.is([200, 150]))
		BufferedImage square = imageUtil.resizeImage(landscape, 200, false)
		Assert.assertThat([square.getWidth(), square.getHeight()], CoreMatchers.is([200, 200]))
		// an exact size is taken as given
		BufferedImage exact = imageUtil.resizeImage(landscape, 30, 70)
		Assert.assertThat([exact.getWidth(), exact.getHeight()], CoreMatchers.is([30, 70]))
		
		// a TYPE_CUSTOM source is redrawn as ARGB
		ComponentColorModel colorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false, Transparency.OPAQUE, DataBuffer.TYPE_USHORT)
		BufferedImage custom = new BufferedImage(colorModel, colorModel.createCompatibleWritableRaster(4, 4), false, null)
		Assert.assertThat(custom.getType(), CoreMatchers.is(BufferedImage.TYPE_CUSTOM))
		Assert.assertThat(imageUtil.resizeImage(custom, 2, 2).getType(), CoreMatchers.is(BufferedImage.TYPE_INT_ARGB))
	}
}
