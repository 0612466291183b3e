/*
 * Small static helpers for message ids, hex text, image and file I/O, and device audio and storage
 * state. makeUniqueId and getLastSegment work as a pair around the same ChatDatabase key: the
 * first puts a prefix ending in the key before a message id, and the second removes everything up
 * to the key's last occurrence.
 */
package app.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Environment;

import com.renlenix.database.ChatDatabase;
import com.renlenix.utils.DebugLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static final String PROFILE_PICTURE_NAME="profile_pic.jpg";
    public static final String PROFILE_PICTURE_XL_NAME="profile_pic_xl.jpg";
    public static String makeUniqueId(String msgId)
    {
        // The prefix is the digits of System.nanoTime() followed by the key.
        return ""+System.nanoTime()+ChatDatabase.FORWARD_AND_SBCODE_KEY+msgId;
    }
    public static String toHex(byte [] buf) {
        String retVal="";
        byte[] base={(byte)'0',(byte)'1',(byte)'2',(byte)'3',(byte)'4',(byte)'5',(byte)'6',(byte)'7',(byte)'8',(byte)'9',(byte)'a',(byte)'b',(byte)'c',(byte)'d',(byte)'e',(byte)'f'};
        for(int i=0;i<buf.length;i++)
        {
            // The mask and shift read the high four bits without the byte's sign, so byte -1
            // (0xff) gives "ff" and 0x0a gives "0a", high digit first; an empty array gives "".
            retVal+=(char)base[(buf[i]&0xf0)>>4];
            retVal+=(char)base[buf[i]&0x0f];
        }
        return retVal;
    }//toHex
    public static void compressBitmap(Bitmap bmp,File compressedImageFile,int currentSize,int compression)
    {
        FileOutputStream out=null;
        try {
            // If the file cannot be opened, the method returns without writing anything.
            out=new FileOutputStream(compressedImageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // compression is the JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
        bmp.compress(Bitmap.CompressFormat.JPEG, compression, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static byte[] readFileBytes(File f) throws IOException
    {
        InputStream inputStream = null;
        inputStream = new FileInputStream(f);
        int totalread = 0;
        int numread = 0;
        byte[] buffer;
        int length = (int) f.length();
        try {
            // If the buffer cannot be allocated, the stream is closed and null is returned instead
            // of an exception, so callers must check for null.
            buffer = new byte[length];
        } catch (OutOfMemoryError e) {
            inputStream.close();
            return null;
        }
        // read may return fewer bytes than asked, so the loop keeps going until length bytes are
        // in or read returns -1; a zero-length file skips the loop and yields an empty array.
        while (totalread < length && (numread = inputStream.read(buffer, totalread, length - totalread)) >= 0) {
            totalread += numread;
        }
        // Stopping short means the stream ended before the file's reported length, which is raised
        // as an IOException.
        if (totalread < length) {
            inputStream.close();
            throw new IOException("Could not completely read file " + f.getName());
        }
        else
        {
            inputStream.close();
        }
        return buffer;
    }
    public static String getLastSegment(String str)
    {
        String retVal="";
        // With the key written as K, "123K456" gives "456", and a string with no K comes back
        // whole.
        int index=str.lastIndexOf(ChatDatabase.FORWARD_AND_SBCODE_KEY);
        if(index==-1)
        {
            retVal=str;
        }
        else
        {
            retVal=str.substring(index+ChatDatabase.FORWARD_AND_SBCODE_KEY.length());
        }
        return retVal;
    }
    public static String getFileExtension(String filePath)
    {
        String ext="";
        try {
            // split takes a regex, so the dot is escaped. "a/b.jpg" gives "jpg", a name with no
            // dot comes back whole, "name." gives "name" because trailing empty parts are dropped,
            // and "." splits into no parts, so the index error is caught and "" returned, as it is
            // for null.
            String []parts=filePath.split("\\.");
            int len=parts.length;
            ext=parts[len-1];
        } catch (Exception e) {
            DebugLogger.log("e: "+e.getMessage()+", locMsg: "+e.getLocalizedMessage());
            ext="";
        }
        return ext;
    }
    public static boolean isMusicPlaying(Context context){
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        boolean retVal=audioManager.isMusicActive();
        DebugLogger.log("isMusicPlaying: "+((retVal) ? "TRUE" : "FALSE"));
        return retVal;
    }
    public static boolean isExternalStorageMounted()
    {
        String externalStorageState = Environment.getExternalStorageState();
        // Only the fully mounted state counts; a read-only mount returns false.
        if(externalStorageState.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
