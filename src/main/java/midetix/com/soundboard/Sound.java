package midetix.com.soundboard;

import java.io.Serializable;

/**
 * One sound of the board: its file under assets/sounds/, its name, and the id SoundPool gave it
 * once loaded (null until then).
 */
public class Sound implements Serializable {

    private String path;
    private String name;
    private Integer soundId;

    public Sound() {
    }

    public Sound(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSoundId() {
        return soundId;
    }

    public void setSoundId(Integer soundId) {
        this.soundId = soundId;
    }

    @Override
    public String toString() {
        return name + " (" + path + ")";
    }
}
