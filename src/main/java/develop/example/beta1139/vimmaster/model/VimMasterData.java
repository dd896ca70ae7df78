package develop.example.beta1139.vimmaster.model;

import java.util.Map;

/**
 * One VIM MASTERS entry. Pushed to Firebase as it stands, so its public fields are the stored
 * children "time", "name" and "timestamp"; serverTime is filled only when read back.
 */
public class VimMasterData {
    public String time;
    public String name;
    public String serverTime;
    public Map<String, String> timestamp;

    public VimMasterData(String time, String name) {
        this.time = time;
        this.name = name;
    }

    public void setTimestamp(Map<String, String> timestamp) {
        this.timestamp = timestamp;
    }
}
