package torrania;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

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
     * Splits s into lines no wider than fw pixels. Any exception ends the split and returns the
     * lines found so far.
     */
    protected static final Vector wrapText(String s, Font f, int fw, String breakString) {
        Vector strings = new Vector(50);
        String s1;
        int previousBreak = 1;
        int k = 0;
        try {
        while(!(s1 = s).equals("")) {
            if((k = s1.indexOf(" ")) > 0 && f.stringWidth(s1.substring(0, k)) >= fw)
            k = -1;
            if(k == -1){
                k = previousBreak;
                if(k > s1.length()) {
                    k = s1.length();
                } else {
                    int brk;
                    // Starts from the previous line's length and steps down if that is too wide,
                    // up otherwise, until it finds the longest prefix that fits.
                    int search_inc = f.stringWidth(s1.substring(0, (brk = k))) > fw ? -1 : 1;
                    if(brk < s1.length()) {
                        while(!(f.stringWidth(s1.substring(0, brk)) <= fw && f.stringWidth(s1.substring(0, brk + 1)) > fw))
                        if((brk += search_inc) == s1.length()) break;
                    }
                    k = brk;
                }
                // Moves the break back to just after the last character that appears in
                // breakString, if there is one.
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
            // One leading space of the remaining text is dropped.
            if(k == s1.length()) s = "";
            else if((s = s1.substring(k)).substring(0, 1).equals(" "))
            s = s.substring(1);
        }
        } catch (Exception e){
        System.out.println((new StringBuffer()).append("getSubsection:").append(e).toString());
        }
        return strings;
    }


    /**
     * Digit keys give 0 to 9, '*' gives 17 and '#' gives 18. Each positive game code and its
     * negative partner share an index from 10 to 16. Anything else gives -1.
     */
    protected static final  byte keyCodeToIndex(int i)
  {
    byte byte0 = -1;
    switch(i)
    {
    default:
      break;

    case 49: // '1'
      byte0 = 1;
      break;

    case 50: // '2'
      byte0 = 2;
      break;

    case 51: // '3'
      byte0 = 3;
      break;

    case 52: // '4'
      byte0 = 4;
      break;

    case 53: // '5'
      byte0 = 5;
      break;

    case 54: // '6'
      byte0 = 6;
      break;

    case 55: // '7'
      byte0 = 7;
      break;

    case 56: // '8'
      byte0 = 8;
      break;

    case 57: // '9'
      byte0 = 9;
      break;

    case 48: // '0'
      byte0 = 0;
      break;

    case 42: // '*'
      byte0 = 17;
      break;

    case 35: // '#'
      byte0 = 18;
      break;

    case 1: // '\001'
    case -1: 
      byte0 = 10;
      break;

    case 2: // '\002'
    case -3: 
      byte0 = 12;
      break;

    case 9: // '\t'
    case -6: 
      byte0 = 14;
      break;

    case 10: // '\n'
    case -7: 
      byte0 = 15;
      break;

    case 11: // '\013'
    case -5: 
      byte0 = 16;
      break;

    case 5: // '\005'
    case -4: 
      byte0 = 13;
      break;

    case 6: // '\006'
    case -2: 
      byte0 = 11;
      break;
    }
    return byte0;
  }


  /**
   * Reads length ints from record 1 of store "aa". On any failure, the entries not yet read stay
   * zero.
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
      try {img = Image.createImage(name);} catch(Exception e){System.out.println((new StringBuffer()).append("cant find img").append(name).toString());}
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
        // The first record added to a new store gets ID 1, the ID that later reads and overwrites
        // use.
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
