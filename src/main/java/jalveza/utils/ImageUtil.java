/*
 * Converts images between BufferedImage objects, image files and Base64 text, with optional
 * resizing along the way. Each BufferedImage encoder can resize first through one of the
 * resizeImage variants (scale factor, exact size, or width with an optional aspect ratio). It then
 * streams ImageIO output through a Base64-wrapping stream into an in-memory buffer. Path-taking
 * encoders load the file with getImageStream and delegate to the matching BufferedImage overload.
 * Decoding reverses this with a Base64 decoder feeding ImageIO.read, and saveImageToDisk writes
 * either form to a file. The class has no fields, so calls share no state and need no order.
 */
package jalveza.utils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

public class ImageUtil {
    
	/**
	 * Encodes without resizing; ImageIO output passes through the Base64 wrapper, so os receives
	 * only Base64 text.
	 */
	public String convertImageToBase64String(BufferedImage originalImage, String formatName) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
					
			OutputStream encoded = Base64.getEncoder().wrap(os);
			ImageIO.write(originalImage, formatName, encoded);
			// closing flushes the final Base64 block and padding
			encoded.close();
			// Base64 output is plain ASCII, so decoding with ISO-8859-1 maps each byte to exactly
			// one character; this charset-name overload can throw UnsupportedEncodingException, an
			// IOException caught below.
			return os.toString(StandardCharsets.ISO_8859_1.name());
			
		}catch(IOException ioe) {
			throw new UncheckedIOException(ioe);
		}
		
	}
 
    
	/**
	 * Resizes by a scale factor before encoding; for example, 0.5 turns a 640x480 image into
	 * 320x240 before it is written.
	 */
	public String convertImageToBase64String(BufferedImage originalImage, String formatName, double scale) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			
		    BufferedImage resizedImage = resizeImage(originalImage, scale);		
			OutputStream encoded = Base64.getEncoder().wrap(os);
			ImageIO.write(resizedImage, formatName, encoded);
			encoded.close();
			return os.toString(StandardCharsets.ISO_8859_1.name());
			
		}catch(IOException ioe) {
			throw new UncheckedIOException(ioe);
		}
		
	}
	
	public String convertImageToBase64String(BufferedImage originalImage, String formatName, int imageWidth, int imageHeight) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			
			BufferedImage resizedImage = resizeImage(originalImage, imageWidth, imageHeight);
			OutputStream encoded = Base64.getEncoder().wrap(os);
			ImageIO.write(resizedImage, formatName, encoded);
			encoded.close();
			return os.toString(StandardCharsets.ISO_8859_1.name());
			
		}catch(IOException ioe) {
			throw new UncheckedIOException(ioe);
		}
		
	}
	
	/**
	 * With maintainRatio false, the image is encoded as an imageWidth-sided square.
	 */
	public String convertImageToBase64String(BufferedImage originalImage, String formatName, int imageWidth, boolean maintainRatio) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			
			BufferedImage resizedImage = resizeImage(originalImage, imageWidth, maintainRatio);
			OutputStream encoded = Base64.getEncoder().wrap(os);
			ImageIO.write(resizedImage, formatName, encoded);
			encoded.close();
			return os.toString(StandardCharsets.ISO_8859_1.name());
			
		}catch(IOException ioe) {
			throw new UncheckedIOException(ioe);
		}
		
	}
    
	/**
	 * Loads the file through getImageStream and rethrows its IOException unchecked, so callers of
	 * these path overloads, unlike resizeImage(String...), need not catch it.
	 */
	public String convertImageToBase64String(String imagePath, String formatName) {
		   try {
			   
			BufferedImage originalImage = getImageStream(imagePath);  
			return convertImageToBase64String(originalImage, formatName);
				
			}catch(IOException ioe) {
				throw new UncheckedIOException(ioe);
			}
			
		}
    
	public String convertImageToBase64String(String imagePath, String formatName, double scale) {
		   try {
			   
			BufferedImage originalImage = getImageStream(imagePath);  
			return convertImageToBase64String(originalImage, formatName, scale);
				
			}catch(IOException ioe) {
				throw new UncheckedIOException(ioe);
			}
			
		}
	
	public String convertImageToBase64String(String imagePath, String formatName, int imageWidth, int imageHeight) {
		   try {
			   
			BufferedImage originalImage = getImageStream(imagePath);  
			return convertImageToBase64String(originalImage, formatName, imageWidth, imageHeight);
				
			}catch(IOException ioe) {
				throw new UncheckedIOException(ioe);
			}
			
		}
	
	public String convertImageToBase64String(String imagePath, String formatName, int imageWidth, boolean maintainRatio) {
		   try {
			   
			BufferedImage originalImage = getImageStream(imagePath);  
			return convertImageToBase64String(originalImage, formatName, imageWidth, maintainRatio);
				
			}catch(IOException ioe) {
				throw new UncheckedIOException(ioe);
			}
			
		}
	
	/**
	 * Invalid Base64 characters make the decoder throw IllegalArgumentException, while bytes that
	 * no registered reader recognizes make ImageIO.read return null rather than throw.
	 */
	public BufferedImage convertBase64StringToImage(String base64String) {
		try {
			
	    return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64String)));
		}catch(IOException ioe) {
			throw new UncheckedIOException(ioe);	
		}
	}
	
	public boolean saveImageToDisk(String base64String, String targetLocation, String formatName) throws IOException {
		    // False when no writer matches formatName; other failures surface as exceptions.
			return ImageIO.write(convertBase64StringToImage(base64String), formatName, new File(targetLocation));			
	}
	
	public boolean saveImageToDisk(BufferedImage bufferedImage, String targetLocation, String formatName) throws IOException {
		return ImageIO.write(bufferedImage, formatName, new File(targetLocation));			
   }
	
	/**
	 * ImageIO.read returns null when no registered reader recognizes the file, and throws
	 * IIOException when the file cannot be read.
	 */
	public BufferedImage getImageStream(String imagePath) throws IOException {
		 return ImageIO.read(new File(imagePath));
	}
	
	public BufferedImage resizeImage(BufferedImage originalImage, double scale) {		
		// TYPE_CUSTOM is rejected by the BufferedImage constructor, so such images are
		// redrawn as ARGB.
		int type = originalImage.getType() == BufferedImage.TYPE_CUSTOM? BufferedImage.TYPE_INT_ARGB : originalImage.getType();
		// Casting truncates toward zero: width 101 at scale 0.5 gives 50, and a result of 0 makes
		// the BufferedImage constructor throw IllegalArgumentException.
		int imageWidth = (int)(originalImage.getWidth() * scale);
		int imageHeight = (int)(originalImage.getHeight() * scale);
		
		BufferedImage resizedImage = new BufferedImage(imageWidth, imageHeight, type);
		Graphics2D g = resizedImage.createGraphics();
		
		// drawImage stretches the whole source into the target rectangle; the observer can be null
		// because a BufferedImage is already fully loaded.
		g.drawImage(originalImage, 0, 0, imageWidth, imageHeight, null);
		// Releases the Graphics2D's resources; the pixels already drawn stay in resizedImage.
		g.dispose(); 
		
		return resizedImage;
	}
	
	/**
	 * Stretches to exactly imageWidth by imageHeight, so the aspect ratio changes unless the
	 * caller preserves it; both sizes must be positive.
	 */
	public BufferedImage resizeImage(BufferedImage originalImage, int imageWidth, int imageHeight) {		
		int type = originalImage.getType() == BufferedImage.TYPE_CUSTOM? BufferedImage.TYPE_INT_ARGB : originalImage.getType();
		
		BufferedImage resizedImage = new BufferedImage(imageWidth, imageHeight, type);
		Graphics2D g = resizedImage.createGraphics();
		
		g.drawImage(originalImage, 0, 0, imageWidth, imageHeight, null);
		g.dispose();		
		
		return resizedImage;

	}
	
	public BufferedImage resizeImage(BufferedImage originalImage, int imageWidth, boolean maintainRatio) {		
		int type = originalImage.getType() == BufferedImage.TYPE_CUSTOM? BufferedImage.TYPE_INT_ARGB : originalImage.getType();
		// Defaults to a square of side imageWidth; only maintainRatio replaces the height.
		int imageHeight = imageWidth;
		
		if(maintainRatio) {	
		int originalWidth = originalImage.getWidth();
		int originalHeight = originalImage.getHeight();
		
		// The float cast avoids integer division: an 800x600 image at width 400 gives scale 0.5
		// and height 300.
		float scale = (float)imageWidth / originalWidth;
		imageHeight = (int)(originalHeight * scale);		
		}
		
		BufferedImage resizedImage = new BufferedImage(imageWidth, imageHeight, type);
		Graphics2D g = resizedImage.createGraphics();
		
		g.drawImage(originalImage, 0, 0, imageWidth, imageHeight, null);
		g.dispose();
		
		
		return resizedImage;

	}
	
	/**
	 * Unlike the Base64 path overloads, these read the file directly with ImageIO and let its
	 * IOException propagate as a checked exception.
	 */
	public BufferedImage resizeImage(String imagePath, double scale) throws IOException {
		BufferedImage originalImage = ImageIO.read(new File(imagePath));
		return resizeImage(originalImage, scale);
	}
	
	public BufferedImage resizeImage(String imagePath, int imageWidth, int imageHeight) throws IOException {
		BufferedImage originalImage = ImageIO.read(new File(imagePath));
		return resizeImage(originalImage, imageWidth, imageHeight);
	}
	
	public BufferedImage resizeImage(String imagePath, int imageWidth, boolean maintainRatio) throws IOException {
		BufferedImage originalImage = ImageIO.read(new File(imagePath));
		return resizeImage(originalImage, imageWidth, maintainRatio);
	}

}
