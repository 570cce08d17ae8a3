/*
 * Provides static helpers for the reader screens: network and package checks, building a
 * DeviceInfoEnt from device identifiers, forcing a Vietnamese locale, Base64 round trips for
 * bitmaps, Gson decoding of chapter and integer lists, and splitting and joining delimited
 * strings. The methods keep no state between calls and can be called in any order. Output of
 * bitmapToString decodes back through stringToBitMap, and strings joined by parseListIntToString
 * split back through the typed toList.
 */
package net.mm.s.cs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.garvidor.core.store.adapter.StoreFactory;
import net.garvidor.core.cache.store.StringStore;
import net.garvidor.core.device.ClientInfo;
import net.garvidor.core.device.DeviceIdentifiers;
import net.garvidor.core.device.HardwareInfo;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.DeviceInfoEnt;

public class AppUtils {

    public static String TAG = AppUtils.class.getSimpleName();


    /**
     * Maps null to the empty string and returns any other input unchanged.
     */
    public static String null2str(String input) {
        return (input == null) ? "" : input;
    }

    /**
     * Passes the same three arguments straight to StoreFactory.create, so the store's behaviour
     * comes from that factory.
     */
    public static StringStore getStoreAdapter(String storeName, Context context, int maxItems) {
        return StoreFactory.create(storeName, context, maxItems);
    }


    public static boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. Both that case and a
        // network that is present but not connected give false.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    public static boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            // Only the lookup's success matters and the returned PackageInfo is discarded;
            // NameNotFoundException means the package is absent and yields false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static DeviceInfoEnt getDeviceInfoEnt(Context context) {

        String first = DeviceIdentifiers.getAndroidId(context);
        // The device name is MANUFACTURER, a hyphen, then MODEL. String.valueOf turns a null
        // manufacturer into "null" instead of throwing.
        String second = new StringBuilder(String.valueOf(Build.MANUFACTURER)).append("-").append(Build.MODEL).toString();
        String third = DeviceIdentifiers.getMacAddress(context);
        // The OS version slot gets the SDK level as text, for example "29", not the release name.
        String fourth = String.valueOf(Build.VERSION.SDK_INT);
        String fifth = DeviceIdentifiers.getPackageName(context);
        String sixth = DeviceIdentifiers.getVersionName(context);
        String seventh = HardwareInfo.describe();

        // Argument order matters: the fifth slot takes getPackageName and the sixth getVersionName.
        // deviceId to hardware are then copied across in the same order.
        ClientInfo clientInfo = new ClientInfo(first, second, third, "ANDROID", fourth, fifth, sixth, seventh);

        return new DeviceInfoEnt(clientInfo.deviceId, clientInfo.deviceName, clientInfo.macId, clientInfo.osName, clientInfo.osVersion, clientInfo.appPackage, clientInfo.appVersion, clientInfo.hardware);
    }

    public static void setDefaultLocale(Activity activity) {
        // Changes both Locale.getDefault(), which locale-sensitive formatting such as formatScore
        // uses, and the resource configuration of the given activity.
        Locale locale = new Locale("vi", "VN");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }


    /**
     * Applies the app's shared typeface to the given TextView.
     */
    public static void setFontTypeFace(TextView view) {
        view.setTypeface(AppConstants.typeface);
    }


    public static Bitmap stringToBitMap(String encodedString) {
        Bitmap bitmap = null;
        try {
            // DEFAULT decoding also accepts the line breaks that bitmapToString's encoder inserts.
            // Invalid Base64 throws and is swallowed by the catch. Bytes that are not a decodable
            // image make BitmapFactory return null. Either failure returns null.
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
        }
        return bitmap;
    }

    public static String bitmapToString(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. Base64 with DEFAULT flags
        // wraps lines, and stringToBitMap accepts that form.
        bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        byte[] b=baos.toByteArray();
        return  Base64.encodeToString(b, Base64.DEFAULT);
    }

    public static List<ChapterEnt> deserializeChapters(String str) {
        List<ChapterEnt> results = null;

        // Null and empty input skip Gson and return null, as does any parse error caught below. A
        // JSON array of chapter objects yields the list Gson builds.
        if (str != null && !str.equals("")) {
            try {
                results = new ArrayList<ChapterEnt>();

                Gson gson = new Gson();

                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ChapterEnt objects rather than untyped maps.
                results = gson.fromJson(str, new TypeToken<List<ChapterEnt>>() {
                }.getType());
            } catch (Exception ex) {
                ex.getMessage();
                results = null;
            }
        }

        return results;
    }

    /**
     * Same contract as deserializeChapters: null for null, empty or unparsable input.
     */
    public static List<Integer> deserialize(String str) {
        List<Integer> results = null;

        if (str != null && !str.equals("")) {
            try {
                results = new ArrayList<Integer>();

                Gson gson = new Gson();

                // The TypeToken keeps Integer as the element type. An element such as 1.5 makes
                // Gson throw, and the catch then returns null.
                results = gson.fromJson(str, new TypeToken<List<Integer>>() {
                }.getType());
            } catch (Exception ex) {
                ex.getMessage();
                results = null;
            }
        }

        return results;
    }

    /**
     * Splits data on any character of delimeters, except inside double quotes. p flips between 0
     * and 1 at each quote, so delimiters count only while p is 0, and quote marks stay in the
     * buffer until each token is trimmed and stripped of them. For example, a, "b,c" ,,d with a
     * comma delimiter gives a, b,c, an empty string and d. A trailing delimiter with nothing after
     * it adds no last token, and null data gives an empty list.
     */
    public static List<String> toList(String data, String delimeters) {
        List<String> list = new ArrayList<String>();
        if (data != null) {
            int p = 0;
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < data.length(); ++i) {
                if (data.charAt(i) == '"') {
                    p = (p + 1) % 2;
                    buffer.append(data.charAt(i));
                } else if ((p == 0) && (delimeters.indexOf(data.charAt(i)) >= 0)) {
                    list.add(buffer.toString().trim().replaceAll("\"", ""));
                    buffer.setLength(0);
                } else {
                    buffer.append(data.charAt(i));
                }
            }

            // The last token has no closing delimiter, so it is added here. An empty buffer adds
            // nothing, but a whitespace-only buffer adds an empty string after trimming.
            if (buffer.length() > 0) {
                list.add(buffer.toString().trim().replaceAll("\"", ""));
            }
        }
        return list;
    }

    /**
     * Tokenizes exactly like the String toList, then converts each token with valueOf of the
     * requested boxed type. A token that fails to parse, including an empty one, is dropped, and a
     * type outside Integer, Long, Float, Double and Short yields an empty list. For example, 1,
     * x,"3" as Integer gives [1, 3].
     */
    public static <T extends Number> List<T> toList(String data, String delimeters, Class<T> type) {
        List<T> results = new ArrayList<T>();
        if (data != null) {
            int p = 0;
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < data.length(); ++i) {
                if (data.charAt(i) == '"') {
                    p = (p + 1) % 2;
                    buffer.append(data.charAt(i));
                } else if ((p == 0) && (delimeters.indexOf(data.charAt(i)) >= 0)) {
                    try {
                        // The equals chain picks the parser and type.cast only retypes the boxed
                        // result. With Integer.class, an overflowing token such as 3000000000
                        // throws NumberFormatException and is skipped.
                        if (type.equals(Integer.class)) {
                            results.add(type.cast(Integer.valueOf(buffer.toString().trim().replaceAll("\"", ""))));
                        } else if (type.equals(Long.class)) {
                            results.add(type.cast(Long.valueOf(buffer.toString().trim().replaceAll("\"", ""))));
                        } else if (type.equals(Float.class)) {
                            results.add(type.cast(Float.valueOf(buffer.toString().trim().replaceAll("\"", ""))));
                        } else if (type.equals(Double.class)) {
                            results.add(type.cast(Double.valueOf(buffer.toString().trim().replaceAll("\"", ""))));
                        } else if (type.equals(Short.class)) {
                            results.add(type.cast(Short.valueOf(buffer.toString().trim().replaceAll("\"", ""))));
                        }
                    } catch (NumberFormatException ignored) {

                    }
                    // The buffer is cleared even after a failed parse, so a bad token does not
                    // carry into the next one.
                    buffer.setLength(0);
                } else {
                    buffer.append(data.charAt(i));
                }
            }

            if (buffer.length() > 0) {
                try {
                    if (type.equals(Integer.class)) {
                        results.add(type.cast(Integer.valueOf(buffer.toString().trim().replaceAll("\"", ""))));
                    } else if (type.equals(Long.class)) {
                        results.add(type.cast(Long.valueOf(buffer.toString().trim().replaceAll("\"", ""))));
                    } else if (type.equals(Float.class)) {
                        results.add(type.cast(Float.valueOf(buffer.toString().trim().replaceAll("\"", ""))));
                    } else if (type.equals(Double.class)) {
                        results.add(type.cast(Double.valueOf(buffer.toString().trim().replaceAll("\"", ""))));
                    } else if (type.equals(Short.class)) {
                        results.add(type.cast(Short.valueOf(buffer.toString().trim().replaceAll("\"", ""))));
                    }
                } catch (NumberFormatException ignored) {

                }
            }
        }
        return results;
    }

    /**
     * The separator is added only once results is non-empty, so leading empty strings vanish: ["",
     * "a", "", "b"] with "," gives a,,b. A null or empty list gives "".
     */
    public static String parseListStrToString(List<String> strings, String separator) {
        String results = "";

        if (strings != null && !strings.isEmpty()) {
            for (String iterator : strings) {
                if (!results.equals("")) {
                    results += separator;
                }
                results += iterator;
            }
        }

        return results;
    }

    /**
     * Puts separator between elements, so [1, 2, 3] with "," gives 1,2,3. The typed toList with
     * Integer.class splits that back into the same list.
     */
    public static String parseListIntToString(List<Integer> integers, String separator) {
        String results = "";

        if (integers != null && !integers.isEmpty()) {
            for (Integer iterator : integers) {
                if (!results.equals("")) {
                    results += separator;
                }
                results += String.valueOf(iterator);
            }
        }

        return results;
    }

    public static String formatScore(Number score) {
        String value = "";

        if (score != null) {
            // The pattern groups digits in threes with no fraction digits, so any fraction is
            // rounded away. With a comma or dot grouping symbol, 1234567 becomes 1.234.567 after
            // the replace. Null gives "".
            NumberFormat formatter = new DecimalFormat("###,###,###");
            value = formatter.format(score).replace(',', '.');
        }

        return value;
    }
}
