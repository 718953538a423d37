package com.minoza.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;

import com.minoza.core.BaseActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class mUtils {

    /**
     * Stays 1 until init runs, so earlier dp calls return unscaled values.
     */
    public static float density = 1;
    public static String sharedPrefFile = "appSet"; // файл с настройками
    public static String pickMode = "PICK_MODE"; // ключ режима выбора
    public static String pickModeSelect = "PICK_MODE_SELECT"; // ключ варианта режима выбора
    public static Resources resourcesAssets = null;
    public static Configuration conf = null; //Конфигурация окружения для получения выбранного языка
    public static String myLocale = Locale.getDefault().getLanguage();
    public static DisplayMetrics metrics = null;

    public static String AUTHORITY = "com.minoza.sqlite.contentprovider";

    public static void init(final BaseActivity act){

        density = act.getApplicationContext().getResources().getDisplayMetrics().density;

    }

    //рассчет плотности точек на экране, преобразование в пиксели
    public static int dp(float value) {
        if (value == 0) return 0;
        // Rounds up, e.g. density 1.5 and 10.1dp give ceil(15.15) = 16. Negative values round
        // toward zero: -1 gives -1.
        return (int) Math.ceil(density * value);
    }

    public static int getMyColor(int clr, Context context) {
        return ContextCompat.getColor(context, clr);
    }

    public static Drawable getMyDrawable(int img, Context mContext) {
        Drawable pic;
        // The two-argument getDrawable with a null theme exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pic = mContext.getResources().getDrawable(img, null);
        } else {
            pic = mContext.getResources().getDrawable(img);
        }
        return pic;
    }

    /**
     * Это устарешвий способ.
     * делаем совместимым android5 и android4
     *
     * @param v   - View элемент, наример  myRootLayout.setBackground()
     * @param img // Drawable имзображение
     */
    public static void setViewBackground(View v, Drawable img) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) v.setBackground(img);
        else v.setBackgroundDrawable(img);
    }

    /**
     * Это устарешвий способ.
     * делаем совместимым android5 и android4
     *
     * @param v   - View элемент, наример  myRootLayout.setBackground()
     * @param img //RESOURCE_ID имзображение
     */
    public static void setViewBackground(View v, int img, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setViewBackground(v, context.getResources().getDrawable(img, null));
        } else setViewBackground(v, context.getResources().getDrawable(img));
    }

    public static String getFormattedDate(Context context, long timeInMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeInMillis);

        Calendar now = Calendar.getInstance();
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DATE, -1);

        // 24-hour clock with no leading zero on the hour, e.g. 9:05 or 21:05.
        final String timeFormatString = "H:mm";
        final String dateTimeFormatString = "EEEE, MMMM d, H:mm";
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            // The month names and the "Вчера" prefix follow the device locale and the fixed
            // Russian text.
            return "" + DateFormat.format(timeFormatString, time);
        } else if (yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            return "Вчера " + DateFormat.format(timeFormatString, time);
        } else if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return DateFormat.format(dateTimeFormatString, time).toString();
        } else {
            return DateFormat.format("dd MMMM yyyy, H:mm", time).toString();//подставить настройки
        }
    }

    /**
     * это хитрый метод который позволяет обрезать из центра
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        // Arguments are height then width, in that order. Scales by the larger factor so the
        // target is fully covered, then centres and clips the overflow.
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        // Example: a 200x100 source into 100x100 gives scale 1, a 200x100 image, left -50 and top
        // 0. The middle 100 columns stay.
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap will now
        // be
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    // MD5 hash as a hex string
    public static String getMd5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so non-ASCII input hashes by that encoding.
            digest.update(in.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads each byte to two hex digits, e.g. 0x0A becomes "0a", so 16 bytes always
                // give 32 characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }

    // функции работы с настройками
    public static void setSetting(String param, long value, Context mContext) {
        SharedPreferences sPref;
        SharedPreferences.Editor ed;
        sPref = mContext.getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);
        ed = sPref.edit();
        // Longs are stored as strings. Read them with the String getter and parse, because reading
        // them as an int fails on the type mismatch.
        ed.putString(param, String.valueOf(value));
        ed.apply();
    }

    public static void setSetting(String param, String value, Context mContext) {
        SharedPreferences sPref;
        SharedPreferences.Editor ed;
        sPref = mContext.getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(param, value);
        ed.apply();
    }

    public static void setSetting(String param, int value, Context mContext) {
        SharedPreferences sPref;
        SharedPreferences.Editor ed;
        sPref = mContext.getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);
        ed = sPref.edit();
        // Stored as a real int, so it must be read with the int getSetting.
        ed.putInt(param, value);
        ed.apply();
    }

    public static String getSetting(String param, String default_value, Context mContext) {
        SharedPreferences sPref;
        sPref = mContext.getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);
        return sPref.getString(param, default_value);
    }

    public static int getSetting(String param, int default_value, Context mContext) {
        SharedPreferences sPref;
        sPref = mContext.getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE);
        return sPref.getInt(param, default_value);
    }


    public static String getMyString(int resId, Context context) {
        // Passes "0" as the locale, which getMyString ignores like the other overloads.
        return getMyString(resId, "0", context);
    }

    public static String getMyStringWithVar(int resId, String myVar, Context context) {
        return getMyStringWithVar(resId, null, myVar, context);
    }

    public static String getMyStringWithVar(int resId, int myVar, Context context) {
        return getMyStringWithVar(resId, null, myVar, context);
    }

    // the locale argument is ignored; myLocale is always used
    public static String getMyStringWithVar(int resId, String locale, String myVar, Context context) {
        if (metrics == null) metrics = context.getResources().getDisplayMetrics();
        if (conf == null) conf = context.getResources().getConfiguration();
        conf.locale = new Locale(myLocale);
        // Built once and then reused for every later call. Only the first context's assets,
        // metrics and configuration are used.
        if (resourcesAssets == null) resourcesAssets = new Resources(context.getResources().getAssets(), metrics, conf);
        String text = resourcesAssets.getString(resId);
        // The resource string should hold one format specifier that matches a String, such as %s.
        return String.format(text, myVar);
    }

    public static String getMyStringWithVar(int resId, String locale, int myVar, Context context) {
        if (metrics == null) metrics = context.getResources().getDisplayMetrics();
        if (conf == null) conf = context.getResources().getConfiguration();
        conf.locale = new Locale(myLocale);
        if (resourcesAssets == null) resourcesAssets = new Resources(context.getResources().getAssets(), metrics, conf);
        String text = resourcesAssets.getString(resId);
        // The resource string should hold one format specifier that matches an int, such as %d.
        return String.format(text, myVar);
    }

    public static String getMyString(int resId, String locale, Context context) {
        if (conf == null) conf = context.getResources().getConfiguration();
        conf.locale = new Locale(myLocale);
        if (resourcesAssets == null) resourcesAssets = new Resources(context.getResources().getAssets(), metrics, conf);
        return resourcesAssets.getString(resId);
    }
    /**
     * The cursor row shown at a list position, skipping the rows a list's remove took off it;
     * removed holds those cursor rows in ascending order.
     */
    public static int cursorPosition(List<Integer> removed, int position) {
        for (int row : removed) {
            if (row <= position) position++;
        }
        return position;
    }

    public static int getMaxValue(int[] intArray){
        // The array must be non-empty; index 0 is read without a length check.
        int maxValue = intArray[0];
        for(int i=1;i < intArray.length;i++){
            if(intArray[i] > maxValue){
                maxValue = intArray[i];
            }
        }
        return maxValue;
    }



}
