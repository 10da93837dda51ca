/*
 * Static helpers for a MIDP game screen. They draw two soft-key captions, turn raw key codes into
 * small key indices, wrap text into lines that fit a pixel width, load images, and keep an int
 * array in record 1 of a record store. saveIntArray and loadIntArray use the same layout of 4-byte
 * big-endian ints, so an array saved with n entries reads back with loadIntArray(n). The helpers
 * keep no state between calls. The wrapping, loading and saving helpers print a failure and return
 * a default or partial result instead of throwing.
 */
package torrania;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class ScreenUtil {
   protected ScreenUtil() {
   }
 
   /**
    * Each index selects from the caption table, where 0 is the empty caption and draws nothing.
    * label1 is anchored at the bottom-left corner and label2 at the bottom-right, so both sit on
    * the screen's last line.
    */
   protected final static void drawSoftKeyLabels(byte label1Index,
         byte label2Index, Graphics g, int ScrnWidth, int ScrnHeight) {
      String[] labels = { "", "确定", "返回", "取消", "菜单", "重试", "跳过"};
 
      int left = 0;
      int right = ScrnWidth;
 
      int y = ScrnHeight;
 
      if (label1Index != 0) {
         g.drawString(labels[label1Index], 0, y, Graphics.BOTTOM | Graphics.LEFT);
      }
      if (label2Index != 0) {
         g.drawString(labels[label2Index], right, y, Graphics.BOTTOM | Graphics.RIGHT);
      }
   }
 
   /**
    * Maps the digit, star and pound codes to 0–9, 17 and 18, and each pair of raw codes below to
    * one index from 10 to 16; any other code gives -1.
    */
   protected final static byte keyCodeToIndex(int keyCode) {
      byte keyIndex = -1;
 
      if (keyCode == KEY_NUM0) {
         keyIndex = 0;
      } else if (keyCode == KEY_NUM1) {
         keyIndex = 1;
      } else if (keyCode == KEY_NUM2) {
         keyIndex = 2;
      } else if (keyCode == KEY_NUM3) {
         keyIndex = 3;
      } else if (keyCode == KEY_NUM4) {
         keyIndex = 4;
      } else if (keyCode == KEY_NUM5) {
         keyIndex = 5;
      } else if (keyCode == KEY_NUM6) {
         keyIndex = 6;
      } else if (keyCode == KEY_NUM7) {
         keyIndex = 7;
      } else if (keyCode == KEY_NUM8) {
         keyIndex = 8;
      } else if (keyCode == KEY_NUM9) {
         keyIndex = 9;
      } else if (keyCode == KEY_STAR) {
         keyIndex = 17;
      } else if (keyCode == KEY_POUND) {
         keyIndex = 18;
      }
 
      else if ((keyCode == -1) || (keyCode == 1))
         keyIndex = 10;
      else if ((keyCode == -2) || (keyCode == 6))
         keyIndex = 11;
      else if ((keyCode == -3) || (keyCode == 2))
         keyIndex = 12;
      else if ((keyCode == -4) || (keyCode == 5))
         keyIndex = 13;
      else if ((keyCode == -6) || (keyCode == 9))
         keyIndex = 14;
      else if ((keyCode == -7) || (keyCode == 10))
         keyIndex = 15;
      else if ((keyCode == -5) || (keyCode == 11))
         keyIndex = 16;
      return keyIndex;
   }
 
   /**
    * Splits s into lines no wider than width pixels and returns them in order. A newline ends a
    * line when the text before it fits; otherwise the cut is found by measuring. Example with
    * 10-pixel characters, width 50 and no break chars: "abcdefgh" gives "abcde", because adding
    * "f" makes 60, and then "fgh".
    */
   protected final static Vector wrapText(String s, Font font, int width,
         String preferedBreakChars) {
      Vector results = new Vector(50);
 
      int index = 0;
      // Each line's length becomes the starting guess for the next one, so the search usually
      // moves only a few characters.
      int lastIndex = 1;
      try {
         while (!s.equals("")) {
            index = s.indexOf("\n");
 
            // A newline at position 0 skips this test, so it yields an empty line before the
            // newline is stripped below.
            if (index > 0) {
               String subS = s.substring(0, index);
               int lenSubS = font.stringWidth(subS);
               if (lenSubS >= width) {
                  index = -1;
               }
            }
 
            if (index == -1) {
               // Once the rest is shorter than the last line's length, it is taken whole without
               // being measured.
               if (lastIndex > s.length()) {
                  index = s.length();
               } else {
                  index = lastIndex;
 
                  String subS = s.substring(0, index);
                  int lenSubS = font.stringWidth(subS);
 
                  // The search steps backwards while the guess is too wide and forwards while it
                  // fits.
                  int direction = (lenSubS > width) ? -1 : +1;
 
                  if (index < s.length()) {
                     // stop at the longest prefix that still fits the width
                     do {
                        subS = s.substring(0, index);
                        lenSubS = font.stringWidth(subS);
 
                        if (lenSubS <= width) {
                           subS = s.substring(0, index + 1);
                           lenSubS = font.stringWidth(subS);
                           if (lenSubS > width) {
                              break;
                           }
                        }
                        index += direction;
                     } while (index != s.length());
                  }
               }
 
               // Moves the cut back to just after the nearest preferred break character, so that
               // character ends this line. If none is found, the measured cut is kept. The final
               // piece of text is never moved.
               if (!preferedBreakChars.equals("")) {
                  int startIndex = index;
                  if (index < s.length()) {
                     boolean found = false;
                     do {
                        if (preferedBreakChars.indexOf(s.substring(index - 1,
                              index)) != -1) {
                           found = true;
                           break;
                        }
                        index--;
                     } while (index != 0);
                     if (!found) {
                        index = startIndex;
                     }
                  }
               }
            }
            lastIndex = index;
 
            String addS = s.substring(0, index);
            results.addElement(addS);
 
            if (index == s.length()) {
               s = "";
            } else {
               s = s.substring(index);
               // Only one newline is dropped, so "a\n\nb" gives "a", an empty line, then "b".
               if (s.substring(0, 1).equals("\n")) {
                  s = s.substring(1);
               }
            }
         }
      } catch (Exception e) {
         // Any exception ends wrapping, but the lines gathered so far are still returned.
         System.out.println("getSubsection:" + e);
      }
 
      return results;
   }
 
   /**
    * Reads noOfInts ints from record 1 of the "aa" store, which must already exist. The array is
    * allocated first, so on any failure the entries not yet read stay 0.
    */
   protected final static int[] loadIntArray(int noOfInts) {
      RecordStore rs = null;
      int[] results = new int[noOfInts];
 
      try {
         rs = RecordStore.openRecordStore("aa", false);
         byte[] bb = rs.getRecord(1);
 
         ByteArrayInputStream bais = new ByteArrayInputStream(bb);
         DataInputStream dis = new DataInputStream(bais);
 
         for (int i = 0; i < noOfInts; i++) {
            results[i] = dis.readInt();
         }
 
         dis.close();
         bais.close();
         rs.closeRecordStore();
      } catch (Exception e) {
         System.out.println(e);
         try {
            if (rs != null) {
               rs.closeRecordStore();
            }
         } catch (Exception e2) {
            System.out.println("rms close error");
         }
      }
      return results;
   }
 
   /**
    * Returns null when the resource cannot be loaded.
    */
   protected final static Image loadImage(String fileName) {  
      Image img = null;
      try {     
         img = Image.createImage(fileName);
      } catch (Exception e) {     
         System.out.println("cant find img" + fileName);
      }
      return img;
   }
 
   /**
    * Writes each int as four big-endian bytes in order, so the record holds 4 × ints.length bytes.
    * A newly created store gets the data through addRecord, which makes it record 1 there; in an
    * existing store record 1 is overwritten.
    */
   protected final static void saveIntArray(int[] ints) {
 
      RecordStore rs = null;
      try {
         boolean create = false;
         try {
            rs = RecordStore.openRecordStore("aa", false);
         } catch (RecordStoreNotFoundException r) {
            System.out.println("open rms error");
            rs = RecordStore.openRecordStore("aa", true);
            create = true;
         }
 
         ByteArrayOutputStream bstream = new ByteArrayOutputStream();
         DataOutputStream ostream = new DataOutputStream(bstream);
         for (int i = 0; i < ints.length; i++) {
            ostream.writeInt(ints[i]);
         }
         if (create)
            rs.addRecord(bstream.toByteArray(), 0, bstream.size());
         else
            rs.setRecord(1, bstream.toByteArray(), 0, bstream.size());
 
         ostream.close();
         bstream.close();
         rs.closeRecordStore();
      } catch (Exception e) {
         System.out.println(e);
         try {
            if (rs != null) {
               rs.closeRecordStore();
            }
         } catch (Exception e2) {
         }
      }
   }
 
   /**
    * Standard Canvas key codes for the digits, star and pound, matched first in keyCodeToIndex.
    */
   private static final int KEY_NUM0 = Canvas.KEY_NUM0;
   private static final int KEY_NUM1 = Canvas.KEY_NUM1;
   private static final int KEY_NUM2 = Canvas.KEY_NUM2;
   private static final int KEY_NUM3 = Canvas.KEY_NUM3;
   private static final int KEY_NUM4 = Canvas.KEY_NUM4;
   private static final int KEY_NUM5 = Canvas.KEY_NUM5;
   private static final int KEY_NUM6 = Canvas.KEY_NUM6;
   private static final int KEY_NUM7 = Canvas.KEY_NUM7;
   private static final int KEY_NUM8 = Canvas.KEY_NUM8;
   private static final int KEY_NUM9 = Canvas.KEY_NUM9;
   private static final int KEY_STAR = Canvas.KEY_STAR;
   private static final int KEY_POUND = Canvas.KEY_POUND;
 
}
