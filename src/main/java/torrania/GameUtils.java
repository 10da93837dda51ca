/*
 * Holds static helpers for a MIDP game: drawing two soft-key labels, breaking text into lines that
 * fit a pixel width, mapping key codes to small indexes, loading images, and saving and loading an
 * int array in record 1 of the record store "aa". The helpers share no state. saveInts and
 * loadInts agree on four bytes per int, so loadInts must ask for no more ints than were saved, or
 * the missing ones stay zero.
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

public final class GameUtils {

    protected GameUtils(){}


    /**
     * Command values index the labels 0 to 6, and 0 draws nothing. The labels are anchored at the
     * bottom left and bottom right, so they sit at (0, dy) and (dx, dy).
     */
    protected static final void drawSoftKeys(byte softkeyCommand1, byte softkeyCommand2, Graphics g, int dx, int dy){
        String[] aSoftCommandLabelStrings = new String[]{ "", "确定", "返回", "取消", "菜单", "重试", "跳过" };
        if (softkeyCommand1 != 0)
            g.drawString(aSoftCommandLabelStrings[softkeyCommand1], 0, dy, Graphics.BOTTOM | Graphics.LEFT);
        if (softkeyCommand2 != 0)
            g.drawString(aSoftCommandLabelStrings[softkeyCommand2], dx, dy, Graphics.BOTTOM | Graphics.RIGHT);
    }


    /**
     * Breaks s into lines of at most fw pixels in font f, and removes a single space after each
     * cut. Each loop pass takes one line from the front of the remaining text until nothing is
     * left.
     */
    protected static final Vector wrapText(String s, Font f, int fw, String breakString) {
        Vector strings = new Vector(50);
        String s1;
        // Seeds the width search with the previous line's length, starting at 1, so each search
        // begins near the last cut.
        int previousBreak = 1;
        int k = 0;
        try {
        while(!(s1 = s).equals("")) {
            // A line ends at the first space when the text before that space is narrower than fw.
            // No space, or a first word at least fw wide, sends the text to the width search.
            if((k = s1.indexOf(" ")) > 0 && f.stringWidth(s1.substring(0, k)) >= fw)
            k = -1;
            if(k == -1){
                k = previousBreak;
                if(k > s1.length()) {
                    k = s1.length();
                } else {
                    int brk;
                    // Steps down when the seed prefix is too wide and up otherwise, until a prefix
                    // fits and one more character would not, or the end is reached. Example: with
                    // seed 10 and a 10-character prefix that is too wide, it tries 9, then 8, and
                    // so on.
                    int search_inc = f.stringWidth(s1.substring(0, (brk = k))) > fw ? -1 : 1;
                    if(brk < s1.length()) {
                        while(!(f.stringWidth(s1.substring(0, brk)) <= fw && f.stringWidth(s1.substring(0, brk + 1)) > fw))
                        if((brk += search_inc) == s1.length()) break;
                    }
                    k = brk;
                }
                // With break characters given, moves the cut back to just after the nearest one
                // before k. If none is found, k stays at the width cut.
                if(!breakString.equals(""))
                    if(k < s1.length()) {
                        int k1 = k;
                        do {
                            if(breakString.indexOf(s1.substring(k1 - 1, k1)) != -1) {
                                k = k1;
                                break;
                            }
                        } while(--k1 != 0);
                    }
            }
            previousBreak = k;
            strings.addElement(s1.substring(0, k));
            if(k == s1.length()) s = "";
            else if((s = s1.substring(k)).substring(0, 1).equals(" "))
            s = s.substring(1);
        }
        } catch (Exception e){
        System.out.println("getSubsection:" + e);
        }
        return strings;
    }


    /**
     * Digit keys map to their digit, star to 17 and pound to 18. Each other pair of a positive and
     * a negative code shares one index from 10 to 16, and any other code gives -1.
     */
    protected static final  byte keyCodeToIndex(int keyCode)
  {
    byte keyIndex = -1;
    switch(keyCode)
    {
    default:
      break;

    case Canvas.KEY_NUM1:
      keyIndex = 1;
      break;

    case Canvas.KEY_NUM2:
      keyIndex = 2;
      break;

    case Canvas.KEY_NUM3:
      keyIndex = 3;
      break;

    case Canvas.KEY_NUM4:
      keyIndex = 4;
      break;

    case Canvas.KEY_NUM5:
      keyIndex = 5;
      break;

    case Canvas.KEY_NUM6:
      keyIndex = 6;
      break;

    case Canvas.KEY_NUM7:
      keyIndex = 7;
      break;

    case Canvas.KEY_NUM8:
      keyIndex = 8;
      break;

    case Canvas.KEY_NUM9:
      keyIndex = 9;
      break;

    case Canvas.KEY_NUM0:
      keyIndex = 0;
      break;

    case Canvas.KEY_STAR:
      keyIndex = 17;
      break;

    case Canvas.KEY_POUND:
      keyIndex = 18;
      break;

    case 1:
    case -1: 
      keyIndex = 10;
      break;

    case 2:
    case -3: 
      keyIndex = 12;
      break;

    case 9:
    case -6: 
      keyIndex = 14;
      break;

    case 10:
    case -7: 
      keyIndex = 15;
      break;

    case 11:
    case -5: 
      keyIndex = 16;
      break;

    case 5:
    case -4: 
      keyIndex = 13;
      break;

    case 6:
    case -2: 
      keyIndex = 11;
      break;
    }
    return keyIndex;
  }


  /**
   * Reads length ints from record 1 of store "aa" without creating the store. On any failure, such
   * as a missing store or a record shorter than 4*length bytes, the ints read so far are kept, the
   * rest stay 0, and the store is closed.
   */
  protected static final int[] loadInts(int length)
  {
    RecordStore rs = null;
    int ret[] = new int[length];
    try{
      rs = RecordStore.openRecordStore("aa", false);
      byte[] raw=rs.getRecord(1);
      ByteArrayInputStream ms = new ByteArrayInputStream(raw);
	  DataInputStream o=new DataInputStream(ms);
      for(int i=0;i<ret.length;i++)
         ret[i]=o.readInt();
         o.close();
         ms.close();
         rs.closeRecordStore();
    }catch(Exception e){System.out.println(e);
    try{if(rs!=null)rs.closeRecordStore();}catch(Exception e1){System.out.println("rms close error");}
    }
    return ret;
  }


  protected static final Image loadImage(String name)
  {
      Image img = null;
      // Returns null when the image cannot be created.
      try {img = Image.createImage(name);} catch(Exception e){System.out.println("cant find img" + name);}
      return img;
  }

 protected static final void saveInts(int[] input)
 {
   RecordStore rs=null;
   boolean init=false;
   try{
       try{
           rs=RecordStore.openRecordStore("aa", false);
       }catch(RecordStoreNotFoundException e)
       {
        System.out.println("open rms error");
        // A new store is created and its bytes are added as the first record, which a new store
        // numbers 1, so later saves and loadInts find them at record 1.
        rs=RecordStore.openRecordStore("aa", true);
        init=true;
       }
      ByteArrayOutputStream ms = new ByteArrayOutputStream();
      DataOutputStream os=new DataOutputStream(ms);
      for(int i=0;i<input.length;i++)
         os.writeInt(input[i]);
      if(init){
      rs.addRecord(ms.toByteArray(), 0, ms.size());
      }else
      rs.setRecord(1,ms.toByteArray(), 0, ms.size());
      os.close();
      ms.close();
      rs.closeRecordStore();
    }catch(Exception e){System.out.println(e);
    try{if(rs!=null)rs.closeRecordStore();}catch(Exception e1){}
    }
 }

}
