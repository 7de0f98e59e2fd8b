/*
 * Named RGB colours as 0xRRGGBB ints for Graphics.setColor; most are written in decimal, e.g.
 * DARK_GRAY 8421504 equals 0x808080.
 */
package com.alberix.paytm.util;

public class Color {

  public static final int WHITE = 0xffffff;
  public static final int BLACK = 0x000000;
  public static final int BLUE =3847422;
  public static final int DARK_BLUE = 1206156;
  public static final int LIGHT_BLUE = 12310247;
  public static final int LIGHT_GRAY = 13882323;
  public static final int GRAY = 11119017;
  public static final int DARK_GRAY = 8421504;
  public static final int TITLE_COL2 = 1995674;
  public static final int YELLOW = 16119817;
  public static final int ORANGE = 16618752;
  public static final int RED = 13107200;



}
