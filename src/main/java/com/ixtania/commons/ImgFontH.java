/*
 * Draws text with a bitmap font cut from one horizontal strip image, where character i of chars is
 * the glyph in columns charOffsets[i] to charOffsets[i] + charWidths[i] of the strip. Each
 * constructor stores the widths, computes offsets, and caches the strip under color 0. The strip
 * comes either from an Image, from an image path, or from a midlet resource pair, name.txt for the
 * characters and name.png for the strip. drawString measures the text with stringWidth, applies
 * the anchor, then draws each glyph through a per-glyph clip. Tinted strips are built on first use
 * and cached by color.
 */
package com.ixtania.commons;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ImgFontH {

	private String chars;
	/**
	 * Cache of strips keyed by Integer color; key 0 holds the base strip that every tinted strip
	 * is built from.
	 */
	private Hashtable images;
	private int imageHeight;
	private int vSpace = 2;
	private int[] charWidths;
	private int[] charOffsets;
	private int spacing;

	public ImgFontH(Image image, String chars, int[] charWidths, int spacing) {
		setCharWidths(charWidths);
		imageHeight = image.getHeight();
		putImage(image, 0x0000000);
		this.chars = chars;
		this.spacing = spacing;
	}

	public ImgFontH(String imagePath, String chars, int[] charWidths,
			int spacing) {
		setCharWidths(charWidths);
		try {
			Image image = Image.createImage(imagePath);
			imageHeight = image.getHeight();
			putImage(image, 0x0000000);
			this.chars = chars;
			this.spacing = spacing;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public ImgFontH(MIDlet midlet, String filename, int[] charWidths,
			int spacing) {
		setCharWidths(charWidths);
		try {
			StringBuffer sb = new StringBuffer();
			DataInputStream dis = new DataInputStream(midlet.getClass()
					.getResourceAsStream(filename + ".txt"));
			int i;
			while ((i = dis.read()) != -1) {
				sb.append((char) i);
			}
			dis.close();
			chars = new String(sb);
			Image image = Image.createImage(filename + ".png");
			imageHeight = image.getHeight();
			putImage(image, 0x0000000);
			this.spacing = spacing;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	private void putImage(Image image, int color) {
		if (images == null)
			images = new Hashtable();
		images.put(new Integer(color), image);
	}

	// Builds and caches a copy of the base image with its black pixels tinted to the given color
	private Image getImage(int color) {
		Image image = (Image) images.get(new Integer(color));
		// Color 0 never reaches this branch, so a missing base strip is returned as null rather
		// than recursing.
		if ((image == null) && (color != 0x0000000)) {
			Image baseImage = getImage(0x0000000);
			int width = baseImage.getWidth();
			int height = baseImage.getHeight();
			int[] pixels = new int[width * height];
			int pixelPos = 0;
			for (int j = 0; j < height; j++) {
				// Copies one row per call into pixels at pixelPos, with scanlength width, so rows
				// end up stored contiguously.
				baseImage.getRGB(pixels, pixelPos, width, 0, j, width, 1);
				pixelPos = pixelPos + width;
			}
			for (int k = 0; k < pixels.length; k++) {
				// Only fully opaque pure black pixels are tinted; for example, color 0xff0000
				// turns 0xff000000 into 0xffff0000, while anti-aliased or transparent pixels keep
				// their value.
				if (pixels[k] == 0xff000000) {
					pixels[k] = 0xff000000 | color;
				}
			}
			image = Image.createRGBImage(pixels, width, height, true);
			putImage(image, color);
		}
		return image;
	}

	private void setCharWidths(int[] charWidths) {
		this.charWidths = charWidths;
		charOffsets = new int[this.charWidths.length];
		// Offsets are prefix sums of the widths: widths {3,5,4} give offsets {0,3,8}.
		for (int i = 0; i < charOffsets.length; i++) {
			if (i == 0) {
				charOffsets[i] = 0;
			} else {
				charOffsets[i] = charOffsets[i - 1] + this.charWidths[i - 1];
			}
		}
	}

	public void setFontVSpace(int vSpace) {
		this.vSpace = vSpace;
	}

	public int stringWidth(String text) {
		int strWidth = 0;
		char[] textArray = text.toCharArray();
		for (int i = 0; i < textArray.length; i++) {
			int charPos = chars.indexOf(textArray[i]);
			// An unknown character falls back to the space glyph. If chars has no space, the
			// character adds no width here, and drawString skips it.
			if (charPos == -1)
				charPos = chars.indexOf(' ');
			if (charPos >= 0 && charPos < charWidths.length) {
				strWidth += charWidths[charPos];
			}
		}
		// Spacing is added after every character, including the last; "ab" with widths 3 and 5 and
		// spacing 1 gives 10.
		strWidth = strWidth + (textArray.length * spacing);
		return strWidth;
	}

	public int getHeight() {
		// Line height, which is glyph height plus vSpace (2 unless set).
		return imageHeight + vSpace;
	}

	public void drawString(Graphics graphics, String text, int x, int y,
			int anchor) {
		drawString(graphics, text, x, y, anchor, 0x0000000);
	}

	public void drawString(Graphics graphics, String text, int x, int y,
			int anchor, int color) {
		Image image = getImage(color);
		char[] textArray = text.toCharArray();
		int fontX = x;
		int fontY = y;
		int textWidth = stringWidth(text);
		// LEFT takes priority when several horizontal flags are set; with none of them, x is used
		// unchanged.
		if ((anchor & Graphics.LEFT) == Graphics.LEFT) {
			fontX = x;
		} else if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
			fontX = x - textWidth;
		} else if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
			fontX = x - (textWidth / 2);
		}
		// Only BOTTOM without TOP moves the text up, by getHeight including vSpace; any other
		// vertical anchor draws from y as the top.
		if ((anchor & Graphics.TOP) != Graphics.TOP
				&& (anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
			fontY = y - getHeight();
		}
		// clipRect intersects with the current clip, so the caller's clip is saved here and
		// restored after each glyph.
		final int clipX = graphics.getClipX();
		final int clipY = graphics.getClipY();
		final int clipWidth = graphics.getClipWidth();
		final int clipHeight = graphics.getClipHeight();
		int offSet = 0;
		for (int i = 0; i < textArray.length; i++) {
			int charPos = chars.indexOf(textArray[i]);
			if (charPos == -1)
				charPos = chars.indexOf(' ');
			// With no space glyph either, the character is skipped; only its spacing is kept, as
			// stringWidth counts it.
			if (charPos == -1) {
				offSet += spacing;
				continue;
			}
			graphics.clipRect(fontX + offSet, fontY, charWidths[charPos], imageHeight);
			// The whole strip is drawn shifted left by the glyph's offset, so that glyph lands at
			// fontX + offSet and the clip hides the rest.
			graphics.drawImage(image, fontX + offSet - charOffsets[charPos], fontY,Graphics.LEFT | Graphics.TOP);
			offSet += charWidths[charPos] + spacing;
			graphics.setClip(clipX, clipY, clipWidth, clipHeight);
		}
	}

}
