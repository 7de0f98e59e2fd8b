package com.alberix.paytm.ui;

import com.alberix.paytm.util.Constants;

import javax.microedition.lcdui.Graphics;

/**
 * Scrollable pick list drawn as 20 px rows, with a black highlight on the selected row.
 */
public class DropDownList
{
    private static DropDownList dropDownList;
    public int selectedIndex = 0;
    private String[] list;
    private int xCord = 0;
    private int yCord = 0;
    private int globalYCord = 0;
    private int listHeight = 0;
    private int scrolledRows = 0;
    private int rowSpacing = 0;
    private int noOfItem = 0;
    private int globalIndex = 0;
    int rowX;int firstRowY;int height;int width;

    public static int currConIndex = 0;
    public static int currCIndex = 0;
    public static int c1Index = 0;
    public static int c2Index = 0;
    public static int c3Index = 0;
    public static int c4Index = 0;

    public static String globalZone = " ";
    public static String globalCity = " ";
    private int indexheight = 20;
    private int indexwidth = 100;

    /**
     * Lazily creates one shared instance. Every createList call resets its selection and scroll.
     */
    public static DropDownList instance() {
        if (dropDownList == null) {
            dropDownList = new DropDownList();
        }
        return dropDownList;
    }

    /**
     * A null array fails at the length print.
     */
    public void createList(String[] data, int width, int height, int Xcord, int Ycord)
    {
        this.list = data;

        System.out.println("list = " + this.list.length);
        this.xCord = Xcord;
        this.yCord = Ycord;
        this.rowX = (this.xCord + 10);
        // Row 0 starts at the top of the clip, 10 px below yCord.
        this.firstRowY = (this.yCord + 10);
        this.globalYCord = this.yCord;

        // A row and its gap, as paint spaces them.
        this.rowSpacing = 30;

        // visible height leaves room for three rows below the list
        this.listHeight = (height - this.yCord - this.rowSpacing * 3);
        if (this.listHeight > this.rowSpacing * this.list.length) {
            this.listHeight = (this.rowSpacing * this.list.length);
        }
        this.noOfItem = (this.listHeight / this.rowSpacing);

        this.selectedIndex = 0;
        this.globalIndex = 0;
        this.scrolledRows = 0;
    }

    public void paint(Graphics g)
    {
        System.out.println("selectedIndex " + this.selectedIndex);

        g.setClip(this.xCord, this.yCord + 10,
                g.getClipWidth(), this.listHeight);

        // Filled in whatever colour the caller last set.
        g.fillRect(this.rowX, this.yCord + 10, this.indexwidth, this.listHeight);

        // Rows move up by the scrolledRows scrolled away; the clip keeps them inside the list.
        g.translate(0, this.globalYCord - this.yCord);
        int j = 0;
        for (int i = this.globalIndex; i < this.list.length; i++)
        {
            if (this.selectedIndex == i)
            {
                g.setColor(0);
                // Row i is drawn at firstRowY + 30 * i, so rows are 20 px tall with 10 px gaps. The text
                // is 5 px lower, top-centred (anchor 17).
                g.fillRect(this.rowX, i * 10 + this.firstRowY + this.indexheight * i, this.indexwidth, this.indexheight);
                g.setColor(255, 255, 255);
                int textX = rowX + indexwidth / 2;

                g.drawString(this.list[i], textX, 5 + 10 * i + this.firstRowY + this.indexheight * i, 17);
                j++;
            }
            else {
                g.setColor(16777215);
                g.fillRect(this.rowX, i * 10 + this.firstRowY + this.indexheight * i, this.indexwidth, this.indexheight);
                g.setColor(0);
                int textX = rowX + indexwidth / 2;
                g.drawString(this.list[i], textX, 5 + 10 * i + this.firstRowY + this.indexheight * i, 17);
                j++;
            }
        }
        g.translate(0, this.yCord - this.globalYCord);
        g.setClip(0, 0, 200, 100);
    }

    /**
     * Keys other than up, down, '2' and '8' are ignored.
     */
    public void keyPressed(int key) {
        System.out.println("key " + key);
        // up key or '2' moves up, down key or '8' moves down
        if ((key != Constants.UP_KEY) && (key != Constants.TWO_KEY)) {
            if ((key == Constants.DOWN_KEY) || (key == Constants.EIGHT_KEY)) {
                this.selectedIndex += 1;
                if (this.selectedIndex > this.list.length - 1) {
                    // Going past the last item wraps to globalIndex and resets the scroll.
                    this.selectedIndex = this.globalIndex;
                    this.globalYCord = this.yCord;
                    this.scrolledRows = 0;
                } else if (this.selectedIndex >= this.noOfItem + this.globalIndex + this.scrolledRows) {
                    this.globalYCord -= this.rowSpacing;
                    this.scrolledRows += 1;
                }
            }
        } else {
            this.selectedIndex -= 1;
            if (this.selectedIndex < this.globalIndex) {
                // Going above globalIndex wraps to the last item and scrolls to the final page.
                // Example: 10 items, 8 visible, globalIndex 0 gives scrolledRows = 2 and globalYCord lowered
                // by 60.
                this.selectedIndex = (this.list.length - 1);
                this.globalYCord -= (this.list.length - this.globalIndex - this.noOfItem) * this.rowSpacing;
                this.scrolledRows = (this.list.length - this.globalIndex - this.noOfItem);
            } else if ((this.selectedIndex < this.globalIndex + this.scrolledRows) && (this.globalYCord < this.yCord)) {
                this.globalYCord += this.rowSpacing;
                this.scrolledRows -= 1;
            }
        }
    }
}
