/*
 * Stores a user name and two usage counters in one app-private preference file. Each value is read
 * with a default when it was never written, and each change is written synchronously through its
 * own editor.
 */
package windy.hdwallpaper.data.local.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private SharedPreferences mPreference;
    private static String SHARE_PREFERENCE= "SHARE_PREFERENCE";

    private static String preference_user_name = "user_name";
    private static String preference_number_use= "number_use";
    private static String preference_number_open_image_activity = "number_open_image_activity";
    private static String preference_number_open_preview_activity = "number_open_preview_activity";
    private static String preference_file_exist= "file_exist";

    public SharedPref(Context context) {
        // Every instance opens the same named file, so separate instances read and write the same
        // values.
        this.mPreference = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
    }

    public void setUserName(String userName){
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(preference_user_name,userName);
        // commit writes to disk before returning, so a read right after sees the new name; the
        // calling thread blocks until the write is done.
        editor.commit();
    }

    public String getUserName(){
        return mPreference.getString(preference_user_name,"DemoUser");
    }

    public int getNumberUsed(){
        // This is zero until setNumberUsed is first called, because the counter is only stored
        // here and any incrementing is left to callers.
        return mPreference.getInt(preference_number_use,0);
    }

    public void setNumberUsed(int number){
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putInt(preference_number_use,number);
        editor.commit();
    }

    public int getNumberOpenImageDetail(){
        return mPreference.getInt(preference_number_open_image_activity,0);
    }

    public void setNumberOpenImageDetail(int number){
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putInt(preference_number_open_image_activity,number);
        editor.commit();
    }

}
