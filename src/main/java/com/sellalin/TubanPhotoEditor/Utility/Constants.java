/*
 * Holds app-wide static settings: server endpoints built from SERVER_URL, the storage folder name,
 * accepted image extensions, grid layout values, request codes and sticker directory labels. The
 * URL fields are computed once, when the class is initialized, so reassigning SERVER_URL or
 * FOLDER_NAME later does not change them.
 */
package com.sellalin.TubanPhotoEditor.Utility;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;

public class Constants {

    public static String STARTAPP = "YOUR_STARTAPP_APP_ID";
    /**
     * The JVM system property server.url overrides the default base address when it is set.
     */
    public static String SERVER_URL = System.getProperty("server.url", "http://photoapps.example/api/");
    public static String FOLDER_NAME = "TurbanPhotoEditor";
    /** Authority of the FileProvider that shares saved images (see the manifest). */
    public static String FILE_PROVIDER = "com.sellalin.TubanPhotoEditor.fileprovider";
    public static String ADS_API = SERVER_URL+"appmanager/new_api.php?api_key=YOUR_API_KEY&key=applist&id=66";
    public static String app_web_image_url = SERVER_URL+"appmanager/uploads/";

    public static String APP_STICKER_API = SERVER_URL+"hairstyle/sticker_api.php?api_key=YOUR_API_KEY&folder_name="+FOLDER_NAME;
    /**
     * StickerActivity appends the category label, a slash and the sticker file name to this
     * prefix.
     */
    public static String APP_STICKER_IMAGE_URL = SERVER_URL+"hairstyle/"+FOLDER_NAME+"/";

    public final static List<String> FILE_EXTN = Arrays.asList("jpg","jpeg","png");

    public static final int GRID_PADDING = 8;
    public static final int NUM_OF_COLUMNS = 3;

    public static Bitmap img_Bitmap ;
    /**
     * The three request codes have distinct values (101 to 103), so results from different child
     * screens can be told apart.
     */
    public static int REQUEST_STICKER_SUNGLASSES = 101 ;
    public static int REQUEST_STICKER_EMOJI = 102 ;
    public static int REQUEST_ADD_TEXT = 103 ;

    public static String DIR_STICKER_SUNGLASSES = "Turban";
    public static String DIR_STICKER_EMOJI = "Emoji";

    public static String SCREENSHOT = "screen_shot";


}
