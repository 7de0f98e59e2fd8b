package com.alberix.paytm.ui;

import com.alberix.paytm.util.Color;
import com.alberix.paytm.util.Constants;
import com.alberix.paytm.util.ImageManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The soft-key bar at the foot of a page and, while it is open, the list of its options above the
 * bar. It only draws: the pages build one on every repaint and handle every key themselves.
 */
public class Menu {

	private String leftLabel;

	private String rightLabel;

	private String[] options;

	public Menu(String leftLabel, String rightLabel, String[] options) {
		this.leftLabel = leftLabel;
		this.rightLabel = rightLabel;
		this.options = options;
	}

	public String[] getOptions() {
		return options;
	}

	/**
	 * Draws the bar: the left label over the left soft key, the right one over the right soft key.
	 */
	public void drawInactiveMenu(Canvas canvas, Graphics g) {
		drawBar(canvas, g, ImageManager.getInstance().getBottomBarBlank());
	}

	/**
	 * Draws the bar and, above it, the options with the selected one marked.
	 */
	public void drawActiveMenu(Canvas canvas, Graphics g, int selected) {
		Font font = Constants.FONT_SMALL_BOLD;
		int rowHeight = font.getHeight() + 4;
		int width = canvas.getWidth() * 2 / 3;
		int top = canvas.getHeight() - barHeight() - rowHeight * options.length;

		g.setFont(font);
		g.setColor(Color.WHITE);
		g.fillRect(0, top, width, rowHeight * options.length);
		for (int i = 0; i < options.length; i++) {
			if (i == selected) {
				g.setColor(Color.BLUE);
				g.fillRect(0, top + i * rowHeight, width, rowHeight);
				g.setColor(Color.WHITE);
			} else {
				g.setColor(Color.BLACK);
			}
			g.drawString(options[i], 4, top + i * rowHeight + 2, Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(Color.DARK_GRAY);
		g.drawRect(0, top, width - 1, rowHeight * options.length);
		drawBar(canvas, g, ImageManager.getInstance().getBottomBarBlank1());
	}

	private int barHeight() {
		return Constants.FONT_SMALL_BOLD.getHeight() + 6;
	}

	/**
	 * The bar image is repeated across the width, over a dark fill in case it is missing.
	 */
	private void drawBar(Canvas canvas, Graphics g, Image bar) {
		int top = canvas.getHeight() - barHeight();
		int width = canvas.getWidth();

		g.setColor(Color.DARK_BLUE);
		g.fillRect(0, top, width, barHeight());
		if (bar != null) {
			for (int x = 0; x < width; x += bar.getWidth()) {
				g.drawImage(bar, x, top, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setFont(Constants.FONT_SMALL_BOLD);
		g.setColor(Color.WHITE);
		g.drawString(leftLabel, 4, top + 3, Graphics.TOP | Graphics.LEFT);
		g.drawString(rightLabel, width - 4, top + 3, Graphics.TOP | Graphics.RIGHT);
	}
}
