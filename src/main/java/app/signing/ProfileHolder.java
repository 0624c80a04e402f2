/*
 * Lazily created shared holder for one untyped profile list: the first getInstance call creates
 * the instance, and getProfiles returns whatever list setProfiles last stored.
 */
package app.signing;

import java.util.ArrayList;

public class ProfileHolder {

    private ArrayList profiles;
    private static ProfileHolder instance;

    public static ProfileHolder getInstance() {
        if (instance == null) {
            instance = new ProfileHolder();
        }
        return instance;
    }

    public void setProfiles(ArrayList profiles) {
        this.profiles = profiles;
    }

    public ArrayList getProfiles() {
        return profiles;
    }
}
