/*
 * Serializable value holding a category's name, picture resource name and sounds, so a list of
 * them can pass through fragment arguments.
 */
package midetix.com.soundboard;

import java.io.Serializable;
import java.util.ArrayList;

public class SoundCategory implements Serializable {

    private String name;
    private ArrayList<Sound> sounds;
    private String pictureName;

    public SoundCategory(String name, ArrayList<Sound> sounds, String pictureName) {
        this.name = name;
        // The list is stored as given, so changes to its Sound objects, such as ids set by
        // SoundPlayer, are seen through getSounds.
        this.sounds = sounds;
        this.pictureName = pictureName;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Sound> getSounds() {
        return sounds;
    }

    public String getPictureName() {
        return pictureName;
    }
}
