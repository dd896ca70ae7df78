/*
 * Application subclass that gives the Firebase client the app context at startup and holds a
 * shared MainActivitySaveData field.
 */
package develop.example.beta1139.vimmaster;

import android.app.Application;

import com.firebase.client.Firebase;

import develop.example.beta1139.vimmaster.model.MainActivitySaveData;

public class MyApplication extends Application {
    public MainActivitySaveData mMainActivitySaveData;

    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }
}
